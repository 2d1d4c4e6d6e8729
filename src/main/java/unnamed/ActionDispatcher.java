package unnamed;

import javax.microedition.lcdui.Graphics;

/** The form of several fields over the screen, each under its label: its submit key runs the form's entry, its right key closes it. */
public final class ActionDispatcher {
	/**
	 * One form object is shared; showForm replaces its fields rather than making a new one.
	 */
	private static ActionDispatcher instance;
	private InputField[] fields = new InputField[0];
	private String title;
	private String[][] labels;
	private MenuItem submit;
	private final MenuItem close = new MenuItem(Strings.backLabel, new Action() {
		public void execute() {
			dispatch();
		}
	});
	private int focus;

	public static ActionDispatcher getInstance() {
		return instance == null ? instance = new ActionDispatcher() : instance;
	}

	/** Shows the fields, each under the two parts of its label, with the submit entry on the left soft key. */
	public void showForm(InputField[] fields, String title, String[][] labels, MenuItem submit) {
		this.fields = fields;
		this.title = title;
		this.labels = labels;
		this.submit = submit;
		// With lineHeight 12 a row is 2*12+10 = 34 pixels.
		int rowHeight = 2 * ConfigValues.lineHeight + 10;
		for (int i = 0; i < fields.length; i++) {
			fields[i].posX = 15;
			// For lineHeight 12 field 0 sits at 36 and field 1 at 70; paint puts each label
			// lineHeight+2 above its field.
			fields[i].posY = 10 + ConfigValues.lineHeight + i * rowHeight + ConfigValues.lineHeight + 2;
			fields[i].width = Game.screenWidth - 30;
			fields[i].setFocused(i == 0);
		}
		// fields must not be empty: the key, input and paint methods all index fields[focus].
		focus = 0;
	}

	/** Closes the form. */
	public static void dispatch() {
		Game.activeForm = null;
	}

	public void handleKey(int key) {
		fields[focus].handleKey(key);
	}

	public void handleInput() {
		fields[focus].update();
		// Down wins over up; up adds length-1, so with 3 fields focus 0 moves to 2.
		int move = Game.keys[8] ? 1 : Game.keys[2] ? fields.length - 1 : 0;
		if (move != 0) {
			fields[focus].setFocused(false);
			focus = (focus + move) % fields.length;
			fields[focus].setFocused(true);
		}
		Game.painter.handleCommands(submit, fields[focus].createItem(), close);
	}

	public void paint(Graphics g) {
		Game.painter.drawFrame(g, 5, 5, Game.screenWidth - 10, Game.bottomY - 10, 0);
		Game.titleFont.drawString(g, title, Game.screenWidth / 2, 8, 2);
		for (int i = 0; i < fields.length; i++) {
			Game.font.drawString(g, labels[i][0] + labels[i][1], 15, fields[i].posY - ConfigValues.lineHeight - 2, 0);
			fields[i].paint(g);
		}
		Game.painter.paintCommands(g, submit, fields[focus].createItem(), close);
	}
}

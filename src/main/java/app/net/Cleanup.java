package app.net;

import javax.microedition.lcdui.Graphics;

/** The form of several fields over the screen, each under its label: its submit key runs the form's entry, its right key closes it. */
public final class Cleanup {
	private static Cleanup instance;
	private TileSlot[] fields = new TileSlot[0];
	private String title;
	private String[][] labels;
	private MenuItem submit;
	private final MenuItem close = new MenuItem(Messages.closeLabel, new Action() {
		public void execute() {
			// Calls the static execute, which clears GameEngine.current and with it the form.
			Cleanup.execute();
		}
	});
	private int focus;

	public static Cleanup getInstance() {
		return instance == null ? instance = new Cleanup() : instance;
	}

	/** Shows the fields, each under the two parts of its label, with the submit entry on the left soft key. */
	public void open(TileSlot[] fields, String title, String[][] labels, MenuItem submit) {
		this.fields = fields;
		this.title = title;
		this.labels = labels;
		this.submit = submit;
		// Each row holds a label line, a field and padding. For example, lineHeight 12 gives 34.
		int rowHeight = 2 * Config.lineHeight + 10;
		for (int i = 0; i < fields.length; i++) {
			fields[i].left = 15;
			// Below the title (10 + lineHeight) come the row offset and the field's own label line
			// plus 2. With lineHeight 12, the fields sit at 36, 70 and so on.
			fields[i].top = 10 + Config.lineHeight + i * rowHeight + Config.lineHeight + 2;
			fields[i].width = GameEngine.screenWidth - 30;
			// Only the first field starts focused.
			fields[i].setFocused(i == 0);
		}
		focus = 0;
	}

	/** Closes the form. */
	public static void execute() {
		GameEngine.current = null;
	}

	public void keyPressed(int key) {
		// open must have been given at least one field; with none, fields[0] is out of range.
		fields[focus].keyPressed(key);
	}

	public void handleInput() {
		fields[focus].update();
		// Up adds length - 1, which modulo length is one back: with 3 fields, focus 0 goes to 2.
		int move = GameEngine.keyStates[8] ? 1 : GameEngine.keyStates[2] ? fields.length - 1 : 0;
		if (move != 0) {
			fields[focus].setFocused(false);
			focus = (focus + move) % fields.length;
			fields[focus].setFocused(true);
		}
		GameEngine.screenFrame.handleButtons(submit, fields[focus].getCommand(), close);
	}

	public void paint(Graphics g) {
		GameEngine.screenFrame.paintFrame(g, 5, 5, GameEngine.screenWidth - 10, GameEngine.bottomY - 10, 0);
		GameEngine.titleFont.drawString(g, title, GameEngine.screenWidth / 2, 8, 2);
		for (int i = 0; i < fields.length; i++) {
			// Each label's two parts are joined and drawn lineHeight + 2 above its field.
			GameEngine.font.drawString(g, labels[i][0] + labels[i][1], 15, fields[i].top - Config.lineHeight - 2, 0);
			fields[i].paint(g);
		}
		GameEngine.screenFrame.drawButtons(g, submit, fields[focus].getCommand(), close);
	}
}

package game;

import javax.microedition.lcdui.Graphics;

/** The form of several fields over the screen, each under its label: its submit key runs the form's entry, its right key closes it. */
public final class Cleanup {
	private static Cleanup instance;
	private Board[] fields = new Board[0];
	private String title;
	private String[][] labels;
	private MenuEntry submit;
	private final MenuEntry close = new MenuEntry(Messages.backLabel, new Action() {
		public void execute() {
			reset();
		}
	});
	private int focus;

	public static Cleanup getInstance() {
		return instance == null ? instance = new Cleanup() : instance;
	}

	/** Shows the fields, each under the two parts of its label, with the submit entry on the left soft key. */
	public void show(Board[] fields, String title, String[][] labels, MenuEntry submit) {
		// Needs at least one field: onEvent and handleInput index fields[focus].
		this.fields = fields;
		this.title = title;
		this.labels = labels;
		this.submit = submit;
		int rowHeight = 2 * Zoom.lineHeight + 10;
		for (int i = 0; i < fields.length; i++) {
			fields[i].posX = 15;
			// Each row is two lines plus 10 pixels, the label over the field: with lineHeight 12,
			// field 0 stands at 36 and field 1 at 70.
			fields[i].posY = 10 + Zoom.lineHeight + i * rowHeight + Zoom.lineHeight + 2;
			fields[i].width = Game.screenWidth - 30;
			// Only the first field starts focused, matching focus 0.
			fields[i].setActive(i == 0);
		}
		focus = 0;
	}

	/** Closes the form. */
	public static void reset() {
		// Static, so it clears Game.dialog whatever it holds.
		Game.dialog = null;
	}

	public void onEvent(int key) {
		// Keys go only to the focused field.
		fields[focus].onEvent(key);
	}

	public void handleInput() {
		fields[focus].update();
		// Adding length - 1 moves up one and wraps to the last field; down from the last goes to
		// the first.
		int move = Game.keyStates[8] ? 1 : Game.keyStates[2] ? fields.length - 1 : 0;
		if (move != 0) {
			fields[focus].setActive(false);
			focus = (focus + move) % fields.length;
			fields[focus].setActive(true);
		}
		// A new delete entry is made each tick for whichever field has the focus.
		Game.ui.handleCommands(submit, fields[focus].toMenuItem(), close);
	}

	public void paint(Graphics g) {
		Game.ui.drawPanel(g, 5, 5, Game.screenWidth - 10, Game.bottomY - 10, 0);
		Game.titleFont.drawString(g, title, Game.screenWidth / 2, 8, 2);
		for (int i = 0; i < fields.length; i++) {
			Game.font.drawString(g, labels[i][0] + labels[i][1], 15, fields[i].posY - Zoom.lineHeight - 2, 0);
			fields[i].draw(g);
		}
		Game.ui.drawCommands(g, submit, fields[focus].toMenuItem(), close);
	}
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/** The base of every screen: its three soft keys, the callbacks their entries call, and the layout metrics. */
public abstract class ConfigValues {
	/**
	 * Game.init sets 2 for screens at least 400 by 400, else 1.
	 */
	public static int scale = 1;
	public static int lineHeight;
	public static int smallLineHeight;
	public static int padding;

	public MenuItem leftCommand;
	public MenuItem rightCommand;
	public MenuItem centerCommand;
	/** Whether the screen is active. */
	public boolean active;

	/** Keeps this screen's soft keys on the bar. */
	public void update() {
		// A key set to null is cleared from the bar too; the arguments go left, right, centre.
		Game.painter.setCommands(leftCommand, rightCommand, centerCommand);
	}

	/** The soft-key bar. */
	public void paint(Graphics g) {
		// The order differs from update: left, centre, right.
		Game.painter.paintCommands(g, leftCommand, centerCommand, rightCommand);
	}

	/** Runs the soft key that was pressed or tapped. */
	public void handleInput() {
		Game.painter.handleCommands(leftCommand, centerCommand, rightCommand);
	}

	/** Called back by a soft key, a prompt or a titled menu entry with its id. */
	public void onCommand(int id, int arg) {
	}

	/** Called back by a popup menu entry with its id, and by a key press with its key code. */
	public void handleKey(int id, int arg) {
	}
}

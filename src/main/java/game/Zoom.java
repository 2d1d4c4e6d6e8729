package game;

import javax.microedition.lcdui.Graphics;

/** The base of every screen: its three soft keys, the callbacks their entries call, and the layout metrics. */
public abstract class Zoom {
	/**
	 * Multiplies fixed sizes, like the 220 of Painter.setScreen; 1 keeps them.
	 */
	public static int scale = 1;
	public static int lineHeight;
	public static int digitHeight;
	public static int softkeyHeight;
	public static int margin;

	public MenuEntry leftCommand;
	public MenuEntry rightCommand;
	public MenuEntry centerCommand;
	public boolean paused;

	/**
	 * Empty by default, like the callbacks below; screens override only what they use.
	 */
	public void enterFullScreen() {
	}

	/** The screen moves on by a tick. */
	public void updateLogic() {
	}

	/** Takes the input of a tick: runs the soft key that was pressed or tapped. */
	public void update() {
		// A screen overriding this without calling it loses its soft keys.
		Game.ui.handleCommands(leftCommand, centerCommand, rightCommand);
	}

	/** The soft-key bar. */
	public void paint(Graphics g) {
		// An override without this call draws no soft-key bar.
		Game.ui.drawCommands(g, leftCommand, centerCommand, rightCommand);
	}

	/** A key that types: its key code. */
	public void onEvent(int keyCode) {
	}

	/** Called back by a soft key, a prompt or a titled menu entry with its id. */
	public void onKeyPressed(int id, int arg) {
	}

	/** Called back by a popup menu entry with its id, and by a key press with its key code. */
	public void handleAction(int id, int arg) {
	}
}

/*
 * Lists the options the server offers and moves the highlight with up and down. The left soft key
 * runs the highlighted option through a MenuAction, and the right one returns to the screen shown
 * before.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The screen of the options the server offers, such as making an account: each opens its page under its text. */
public final class ServerInfo extends GameScreen {
	public static ServerInfo instance;
	/** The option chosen. */
	public int slot;
	private String[] options = new String[0];
	private GameScreen previous;

	public static ServerInfo getInstance() {
		return instance == null ? instance = new ServerInfo() : instance;
	}

	private ServerInfo() {
		leftCommand = new MenuItem(Strings.select, 0);
		rightCommand = new MenuItem(Strings.backLabel, 1);
	}

	public void show(String[] options) {
		this.options = options;
		slot = 0;
		// The previous screen is kept only when arriving from elsewhere, so re-showing from here
		// keeps the way back.
		if (Game.currentScreen != this) {
			previous = Game.currentScreen;
		}
		enter();
	}

	public void onCommand(int id, int arg) {
		// With no options, slot 0 would be out of range, so nothing runs.
		if (id == 0 && options.length > 0) {
			new MenuAction(this, options[slot]).execute();
		} else if (id == 1 && previous != null) {
			previous.enter();
		}
	}

	public void update() {
		// Keeps slot within 0 to length-1; with an empty list, length-1 is -1 and slot stays 0.
		if (Game.isKeyPressed(2) && slot > 0) {
			slot--;
		} else if (Game.isKeyPressed(8) && slot < options.length - 1) {
			slot++;
		}
	}

	public void paint(Graphics g) {
		Game.painter.paintBackground(g);
		Game.painter.paintList(g, null, options, slot, 20, ConfigValues.lineHeight + 4);
		super.paint(g);
		Game.paintPopups(g);
	}
}

/*
 * A list screen of option texts. Keys 2 and 8 move the focus, stopping at either end. The left
 * soft key runs an ActionCommand on the focused text, and the right soft key re-enters the screen
 * that was current before this one opened.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

/** The screen of the options the server offers, such as making an account: each opens its page under its text. */
public final class CharacterController extends GameScene {
	public static CharacterController instance;
	/** The option chosen. */
	public int focusIndex;
	private String[] options = new String[0];
	private Config previous;

	public static CharacterController getInstance() {
		return instance == null ? instance = new CharacterController() : instance;
	}

	private CharacterController() {
		leftCommand = new MenuItem(Messages.selectText, 0);
		rightCommand = new MenuItem(Messages.closeLabel, 1);
	}

	public void show(String[] options) {
		this.options = options;
		focusIndex = 0;
		// Recorded only when coming from another screen, so showing new options while already here
		// keeps the original way back.
		if (GameEngine.currentScreen != this) {
			previous = GameEngine.currentScreen;
		}
		enter();
	}

	public void handleMenuItem(int id, int arg) {
		// With no options the select key does nothing.
		if (id == 0 && options.length > 0) {
			new ActionCommand(this, options[focusIndex]).execute();
		} else if (id == 1 && previous != null) {
			previous.enter();
		}
	}

	public void update() {
		if (GameEngine.isKeyPressed(2) && focusIndex > 0) {
			focusIndex--;
		} else if (GameEngine.isKeyPressed(8) && focusIndex < options.length - 1) {
			focusIndex++;
		}
	}

	public void render(Graphics g) {
		GameEngine.screenFrame.drawBackground(g);
		GameEngine.screenFrame.paintList(g, null, options, focusIndex, 20, Config.lineHeight + 4);
		super.render(g);
	}
}

package game;

import javax.microedition.lcdui.Graphics;

/** The screen of the options the server offers, such as making an account: each opens its page under its text. */
public final class OptionScreen extends HudScreen {
	public static OptionScreen instance;
	/** The device's model, told to the server. */
	public static String deviceModel = "";
	/** The map the own character is to be taken to next. */
	public int selection;
	/** The option chosen. */
	public int focusIndex;
	private String[] options = new String[0];
	private Zoom previous;

	public static OptionScreen getInstance() {
		return instance == null ? instance = new OptionScreen() : instance;
	}

	private OptionScreen() {
		leftCommand = new MenuEntry(Messages.selectText, 0);
		rightCommand = new MenuEntry(Messages.backLabel, 1);
	}

	public void show(String[] options) {
		this.options = options;
		focusIndex = 0;
		// Not recorded again when already on show, so back still leads to the screen before the
		// options.
		if (Game.currentScreen != this) {
			previous = Game.currentScreen;
		}
		enterFullScreen();
	}

	public void onKeyPressed(int id, int arg) {
		// With no options, select does nothing.
		if (id == 0 && options.length > 0) {
			new SceneOpener(this, options[focusIndex]).execute();
		} else if (id == 1 && previous != null) {
			previous.enterFullScreen();
		}
	}

	public void updateLogic() {
		// Movement stops at both ends; it does not wrap as the popup menu does.
		if (Game.isKeyPressed(2) && focusIndex > 0) {
			focusIndex--;
		} else if (Game.isKeyPressed(8) && focusIndex < options.length - 1) {
			focusIndex++;
		}
	}

	public void paint(Graphics g) {
		Game.ui.drawBackground(g);
		Game.ui.paintList(g, null, options, focusIndex, 20, Zoom.lineHeight + 4);
		super.paint(g);
	}
}

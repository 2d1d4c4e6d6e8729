package app.net;

import app.net.DucHuy.GameMidlet;

/**
 * The area's world as the splash's transition enters it (its screen, WorldScene), the area chosen on the picker
 * (mapIndex), leaving the game; the status line's blink counter, and the platform (value, state) told to the server.
 */
public final class BlinkTimer {
	public static BlinkTimer instance;
	public static String value = "";
	public static byte state;
	public static byte mapIndex;
	/** The ticks of the status line's blinking. */
	public static int tick;

	public static BlinkTimer getInstance() {
		// Made on first call; instance() returns the same object.
		return instance == null ? instance = new BlinkTimer() : instance;
	}

	public static BlinkTimer instance() {
		return getInstance();
	}

	public static void update() {
		// Counts without bound and wraps past Integer.MAX_VALUE.
		tick++;
	}

	/** Leaves the game: the connection is closed and the login screen shows. */
	public static void logout() {
		// The session and both states are cleared before the link closes and the login screen is
		// entered.
		GameEngine.session.active = false;
		GameState.state = 0;
		GameMidlet.state = 0;
		ServerLink.getInstance().disconnect();
		LoginScreen.getInstance().enter();
	}

	/** Enters the area's world. */
	public void enter() {
		WorldScene.getInstance().enter();
	}

	public void showMessage(String text) {
		GameEngine.showStatus(text);
	}
}

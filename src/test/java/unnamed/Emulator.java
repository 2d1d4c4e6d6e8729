package unnamed;

import java.util.concurrent.Callable;

import DucHuy.GameMidlet;

/** The device running program unnamed (see Device): its start, and the steps of its tests. */
final class Emulator extends device.Device {
	/** Starts program unnamed as MicroEmulator does. */
	static GameMidlet startProgram() throws Exception {
		start();
		GameMidlet midlet = new GameMidlet();
		startMIDlet(midlet);
		return midlet;
	}

	/** Waits up to ten seconds for the condition, and fails where it does not come. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		await(Game.class, what, condition);
	}

	/** Starts program unnamed and waits for its login screen. */
	static LoginScreen startAtLogin() throws Exception {
		startProgram();
		await("the login screen", () -> Game.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		return LoginScreen.instance;
	}

	/** Starts program unnamed against the stand-in and plays as a guest up to the area grid; in an area too where enter. */
	static void startAsGuest(boolean enter) throws Exception {
		startAtLogin();
		// The right soft key on the login menu plays as a guest. Fire on the grid enters the first
		// area.
		key(-7);
		await("the area grid", () -> Game.currentScreen == LevelMenuScreen.instance && LevelMenuScreen.instance != null);
		if (enter) {
			key(-5);
			await("the world", () -> Game.currentScreen == GameEngine.instance && GameEngine.instance != null);
		}
	}

	/** Switches the login box to register mode and fills its name, password and confirmation. */
	static void fillRegistration(LoginScreen login, String name, String password, String confirmation) {
		// The mode switch and the three fields change as one step under the lock.
		synchronized (Game.class) {
			// handleKey(0, 0) switches the box to register mode.
			login.handleKey(0, 0);
			login.nameField.setText(name);
			login.passwordField.setText(password);
			login.confirmField.setText(confirmation);
		}
	}

	/** Fills the registration and sends it, as the login box's register key does. */
	static void register(LoginScreen login, String name, String password, String confirmation) {
		fillRegistration(login, name, password, confirmation);
		synchronized (Game.class) {
			login.onCommand(3, 0);
		}
	}

}

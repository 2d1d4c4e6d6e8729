package app.net;

import java.util.concurrent.Callable;

import app.net.DucHuy.GameMidlet;

/** The device running program app.net (see Device): its start, and the steps of its tests. */
final class Emulator extends device.Device {
	static GameMidlet startProgram() throws Exception {
		start();
		GameMidlet midlet = new GameMidlet();
		startMIDlet(midlet);
		return midlet;
	}

	static void await(String what, Callable<Boolean> condition) throws Exception {
		await(GameEngine.class, what, condition);
	}

	/** Starts program app.net and waits for its login screen. */
	static LoginScreen startAtLogin() throws Exception {
		startProgram();
		// instance is checked too, since a null screen and a null instance would compare equal
		// before the screen exists.
		await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		return LoginScreen.instance;
	}

	/** Starts program app.net against the stand-in and plays as a guest up to the area picker; in an area too where enter. */
	static void startAsGuest(boolean enter) throws Exception {
		startAtLogin();
		// -7, the right soft key, plays as a guest from the login screen.
		key(-7);
		await("the area picker", () -> GameEngine.currentScreen == MapScreen.instance && MapScreen.instance != null);
		if (enter) {
			// -5 fires on the picker's first area.
			key(-5);
			await("the world", () -> GameEngine.currentScreen == WorldScene.instance && WorldScene.instance != null);
		}
	}

	/** Opens the world's menu on its entry, then the entry of each menu that opens. */
	static void chooseInWorld(int entry, int... subEntries) {
		// -6, the left soft key, opens the world's menu.
		key(-6);
		choose(entry);
		// Each sub-entry is chosen in the menu that the previous choice opened.
		for (int subEntry : subEntries) {
			choose(subEntry);
		}
	}
}

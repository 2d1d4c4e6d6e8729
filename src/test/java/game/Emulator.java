package game;

import java.util.concurrent.Callable;

import game.DucHuy.GameMidlet;

/** The device running program game (see Device): its start, and the steps of its tests. */
final class Emulator extends device.Device {
	static GameMidlet startProgram() throws Exception {
		start();
		GameMidlet midlet = new GameMidlet();
		startMIDlet(midlet);
		return midlet;
	}

	static void await(String what, Callable<Boolean> condition) throws Exception {
		// Waits use Game.class as their lock, the same one the tests hold when they change the
		// program's state directly.
		await(Game.class, what, condition);
	}

	/** Starts program game and waits for its login screen. */
	static PlayerSession startAtLogin() throws Exception {
		startProgram();
		await("the login screen", () -> Game.currentScreen == PlayerSession.instance && PlayerSession.instance != null);
		return PlayerSession.instance;
	}

	/** Starts program game against the stand-in and plays as a guest up to the area grid; in an area too where enter. */
	static void startAsGuest(boolean enter) throws Exception {
		startAtLogin();
		// -7 is the right soft key, which on the login menu is quick play as a guest.
		key(-7);
		await("the area grid", () -> Game.currentScreen == Screen.instance && Screen.instance != null);
		if (enter) {
			// -5 is fire, which enters the area under the cursor.
			key(-5);
			await("the world", () -> Game.currentScreen == ConstTable.instance && ConstTable.instance != null);
		}
	}

	/** Opens the world's menu on its entry, then the entry of each menu that opens. */
	static void chooseInWorld(int entry, int... subEntries) {
		// -6 is the left soft key, which opens the world's menu; entries count from 0.
		key(-6);
		choose(entry);
		for (int subEntry : subEntries) {
			choose(subEntry);
		}
	}
}

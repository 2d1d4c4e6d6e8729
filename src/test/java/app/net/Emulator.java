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
		await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		return LoginScreen.instance;
	}
}

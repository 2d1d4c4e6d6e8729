package app.net;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.GameServer;

/** The start of the tests that play in the world: the stand-in server, and program app.net playing as a guest in the first area. */
public abstract class InWorld {
	/**
	 * Key codes as the device sends them, all negative.
	 */
	static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;

	@BeforeClass
	public static void enterWorld() throws Exception {
		// The server starts before the program so the guest login has somewhere to go.
		server = Emulator.serve();
		Emulator.startAsGuest(true);
	}

	@AfterClass
	public static void closeServer() throws Exception {
		server.close();
	}
}

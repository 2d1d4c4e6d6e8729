package unnamed;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.GameServer;

/** The start of the tests that play in the world: the stand-in server, and program unnamed playing as a guest in the first area. */
public abstract class InWorld {
	static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;

	@BeforeClass
	public static void enterWorld() throws Exception {
		server = Emulator.serve();
		// Every subclass starts inside the first area with a fresh server and program.
		Emulator.startAsGuest(true);
	}

	/** Opens the world's menu on its entry, then the entry of each menu that opens. */
	static void choose(int entry, int... subEntries) {
		// The left soft key opens the world's menu.
		Emulator.key(LEFT_SOFT);
		Emulator.choose(entry);
		for (int subEntry : subEntries) {
			Emulator.choose(subEntry);
		}
	}

	@AfterClass
	public static void closeServer() throws Exception {
		server.close();
	}
}

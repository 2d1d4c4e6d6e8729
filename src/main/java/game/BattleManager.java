package game;

import java.util.Vector;

/** The world's controller: its entries, whose values make the hash kept with the login, and the pauses of the threads. */
public final class BattleManager {
	private static BattleManager instance;
	public Vector entries = new Vector();
	/** The own character's items, as the server last sent them. */
	public static Vector items = new Vector();

	public static BattleManager getInstance() {
		// Made lazily by the first caller, with no synchronisation.
		return instance == null ? instance = new BattleManager() : instance;
	}

	public static void pause(int millis) {
		try {
			// An interrupt just ends the pause early.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}

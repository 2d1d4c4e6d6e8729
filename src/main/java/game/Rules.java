package game;

import game.DucHuy.GameMidlet;

import java.util.Vector;

/** The table of the board game: the phase of the game (2 while one is played) and the players at it. */
public final class Rules {
	public static Zoom instance;
	/** The display mode (Game.state) in which the board is drawn unscaled. */
	public static final int BATTLE = 1;
	public static int phase;
	/** The players at the table (Army). */
	public static Vector stages = new Vector();

	/** Whether a message of the game is for this table: the server's index and the table (one a room, 0). */
	public static boolean isActive(byte server, byte table) {
		// Only table 0 of the server's type code counts.
		return server == ConstTable.typeCode && table == 0;
	}

	/** The player of the id at the table; one the table did not know yet sits down. */
	public static Army getArmy(int id) {
		for (int i = 0; i < stages.size(); i++) {
			Army army = (Army) stages.elementAt(i);
			if (army.id == id) {
				return army;
			}
		}
		Army army = new Army();
		army.id = id;
		// Only the local player gets a name at once; others start with an empty name.
		army.name = id == GameMidlet.localPlayer.id ? GameMidlet.localPlayer.playerName : "";
		stages.addElement(army);
		return army;
	}
}

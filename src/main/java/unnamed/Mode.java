package unnamed;

import DucHuy.GameMidlet;

import java.util.Vector;

/** The lobby of the board game: the phase of the game (2 while one is played) and the players at the table. */
public final class Mode extends GameScreen {
	public static Mode instance;
	/** The display mode (Game.mode) in which the board is drawn unscaled. */
	public static final int UNSCALED = 1;
	/**
	 * 2 while a game is played; Scene sets it to 0 when a game ends.
	 */
	public static int phase;
	/** The players at the table (StageDefinition). */
	public static Vector stages = new Vector();

	public static Mode getInstance() {
		return instance == null ? instance = new Mode() : instance;
	}

	/** Whether a message of the game is for this table: the server's index and the table (one a room, 0). */
	public static boolean check(byte server, byte table) {
		return server == ServerSelect.serverIndex && table == 0;
	}

	/** The player of the id at the table; one the table did not know yet sits down. */
	public static StageDefinition findStage(int id) {
		for (int i = 0; i < stages.size(); i++) {
			StageDefinition stage = (StageDefinition) stages.elementAt(i);
			if (stage.id == id) {
				return stage;
			}
		}
		// An unknown id is added to the table, so a lookup also seats the player. Only the own id
		// gets a name; any other id gets an empty title.
		StageDefinition stage = new StageDefinition();
		stage.id = id;
		stage.title = id == GameMidlet.player.id ? GameMidlet.player.name : "";
		stages.addElement(stage);
		return stage;
	}

	public void update() {
	}
}

package app.net;

import app.net.DucHuy.GameMidlet;

/** Asks the server for the list of the rooms of the board game anew. */
public final class Refresher {
	private static Refresher instance;

	public static Refresher getInstance() {
		return instance == null ? instance = new Refresher() : instance;
	}

	public void refresh() {
		// The own player's id goes as the first value and 0 as the second.
		ServerCommands.getInstance().request(ServerCommands.ROOMS, GameMidlet.player.id, 0);
	}
}

package unnamed;

import DucHuy.GameMidlet;

/** Asks the server for the list of the rooms of the board game anew. */
public final class Refresher {
	private static Refresher instance;

	public static Refresher getInstance() {
		return instance == null ? instance = new Refresher() : instance;
	}

	public void refresh() {
		// The request carries the own player's id and 0.
		EventBus.getInstance().request(EventBus.ROOMS, GameMidlet.player.id, 0);
	}
}

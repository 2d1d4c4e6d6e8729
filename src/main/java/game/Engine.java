package game;

import game.DucHuy.GameMidlet;

/** The own character's item list, and the client's version. */
public final class Engine extends HudScreen {
	public static Engine instance;
	public static String version = "";
	/** The value kept in the record store under GameMidlet.engineTextKey. */
	public static String savedText;

	public static Engine getInstance() {
		return instance == null ? instance = new Engine() : instance;
	}

	public void updateLogic() {
	}

	/** The items changed: the list on show asks for them anew. */
	public void itemsChanged() {
		if (Game.currentScreen == this) {
			ServerCommands.getInstance().request(ServerCommands.INVENTORY, GameMidlet.localPlayer.id, 0);
		}
	}
}

package app.net;

import app.net.DucHuy.GameMidlet;

/** The area's world, once the server takes the player into an area. */
public final class WorldScene extends GameScene {
	public static WorldScene instance;

	public static WorldScene getInstance() {
		return instance == null ? instance = new WorldScene() : instance;
	}

	/** The view of the map: its top left corner. */
	public static int viewX;
	public static int viewY;

	/** Centres the view of the map on the own character. */
	public static void reset() {
		viewX = GameMidlet.player.x - GameEngine.screenWidth / 2;
		viewY = GameMidlet.player.y - GameEngine.screenHeight / 2;
	}

	/** Sends the own character's place to the server. */
	public static void save() {
		ActionSender.getInstance().sendRect(GameMidlet.player.x, GameMidlet.player.y, 0, 0);
	}

	public void showMessage(String text) {
		GameEngine.showStatus(text);
	}

	public void update() {
	}
}

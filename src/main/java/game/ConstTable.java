package game;

import game.DucHuy.GameMidlet;

/** The area's world: the own character and its view, the chat line's text to the server, and leaving the game. */
public final class ConstTable extends HudScreen {
	public static ConstTable instance;
	/** The area chosen on the area grid. */
	public static int mode;
	/** The platform and the kind of client, told to the server. */
	public static String platform = "";
	public static int typeCode;
	/** The value kept in the record store under GameUtil.pendingText. */
	public static String savedText;
	/** The view of the map: its top left corner. */
	public static int viewX;
	public static int viewY;

	public static ConstTable getInstance() {
		return instance == null ? instance = new ConstTable() : instance;
	}

	/** Leaves the game: the connection is closed and the login screen shows. */
	public static void reset() {
		Game.connection.loggedIn = false;
		DisplayMetrics.status = 0;
		GameMidlet.state = 0;
		NetworkConnection.getInstance().disconnect();
		PlayerSession.getInstance().enterFullScreen();
	}

	/** Centres the view of the map on the own character. */
	public static void recalc() {
		viewX = GameMidlet.localPlayer.x - Game.screenWidth / 2;
		viewY = GameMidlet.localPlayer.y - Game.viewHeight / 2;
	}

	/** Sends the own character's place to the server. */
	public static void sync() {
		NetworkClient.getInstance().sendFourShorts(GameMidlet.localPlayer.x, GameMidlet.localPlayer.y, 0, 0);
	}

	public void showMessage(String text) {
		Game.showStatus(text);
	}

	/** The chat line's text goes to the server. */
	public void sendText(String text) {
		NetworkClient.getInstance().sendChat(text);
	}

	public void updateLogic() {
	}
}

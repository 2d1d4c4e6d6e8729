package unnamed;

import DucHuy.GameMidlet;

import javax.microedition.lcdui.Graphics;

/** The in-game screen: the own character on the map of the area, moved with the keys; its moves go to the server. */
public final class GameEngine extends GameScreen {
	public static GameEngine instance;
	/** The area chosen on the area grid. */
	public static byte gameMode;
	public static int loginMode;
	public static String storedValue;

	public static GameEngine getInstance() {
		return instance == null ? instance = new GameEngine() : instance;
	}

	/** Leaves the game: the connection is closed and the login screen shows. */
	public static void logout() {
		Game.session.active = false;
		Session.status = 0;
		GameMidlet.state = 0;
		NetworkClient.getInstance().disconnect();
		LoginScreen.getInstance().enter();
	}

	/** Centres the view of the map on the own character. */
	public static void updatePosition() {
		MapView.viewX = GameMidlet.player.x - Game.screenWidth / 2;
		MapView.viewY = GameMidlet.player.y - Game.screenHeight / 2;
	}

	/** Sends the own character's place to the server. */
	public static void syncPosition() {
		ActionPacketSender.getInstance().sendRectangle((short) GameMidlet.player.x, (short) GameMidlet.player.y, (byte) 0, (short) 0);
	}

	public void showMessage(String text) {
		Game.showHint(text);
	}

	public void showNotice(String text) {
		Game.showNotice(text);
	}

	public void update() {
		int dx = (Game.isKeyPressed(6) ? 4 : 0) - (Game.isKeyPressed(4) ? 4 : 0);
		int dy = (Game.isKeyPressed(8) ? 4 : 0) - (Game.isKeyPressed(2) ? 4 : 0);
		if (dx != 0 || dy != 0) {
			GameMidlet.player.x += dx;
			GameMidlet.player.y += dy;
			updatePosition();
			syncPosition();
		}
	}

	public void paint(Graphics g) {
		Game.painter.paintBackground(g);
		g.setColor(0xffcc00);
		g.fillArc(GameMidlet.player.x - MapView.viewX - 4, GameMidlet.player.y - MapView.viewY - 4, 8, 8, 0, 360);
		super.paint(g);
	}
}

package game;

import game.DucHuy.GameMidlet;

import java.io.IOException;

/** The handler of the server's messages: the login, the server's messages and options; a game's own handler takes the rest. */
public final class MessageHandler implements PacketReceiver {
	/** The login stands: the own character's id, the nickname, whether it is a guest, a guest's name and password, and its group (-1: none). */
	public static final byte LOGGED_IN = -2;
	/** A message of the server, such as why a login or a registration was refused. */
	public static final byte MESSAGE = -26;
	/** The options the server offers to one who has no account yet: a count, then their texts. */
	public static final byte OPTIONS = -55;
	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		return instance == null ? instance = new MessageHandler() : instance;
	}

	public void handlePacket(Packet packet) {
		try {
			switch (packet.type) {
				case LOGGED_IN:
					loggedIn(packet.input.readInt(), packet.input.readUTF(), packet.input.readBoolean() ? packet.input.readUTF() : null, packet);
					return;
				case MESSAGE:
					Game.showAlert(packet.input.readUTF());
					return;
				case OPTIONS:
					String[] options = new String[packet.input.readByte()];
					for (int i = 0; i < options.length; i++) {
						options[i] = packet.input.readUTF();
					}
					OptionScreen.getInstance().show(options);
					return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (Game.connection.owner != null) {
			Game.connection.owner.handlePacket(packet);
		}
	}

	/** Keeps the login (a guest's account to log in with again) and opens the area grid, where the session's status is -1. */
	private static void loggedIn(int id, String nickname, String guestName, Packet packet) throws IOException {
		PlayerSession login = PlayerSession.getInstance();
		GameMidlet.localPlayer.id = id;
		GameMidlet.localPlayer.playerName = nickname;
		login.setAccountName(nickname);
		if (guestName != null) {
			login.sessionId = guestName;
			login.authToken = packet.input.readUTF();
			PlayerSession.needsLogin = true;
		}
		GameMidlet.localPlayer.groupId = packet.input.readInt();
		PlayerSession.waitingReply = true;
		Game.connection.loggedIn = true;
		DisplayMetrics.status = -1;
		login.saveState();
		Game.closeDialog();
		Screen.getInstance().enterFullScreen();
	}

	/** The connection ended, or could not be made; lost is false where the program closed it. */
	public void connectionLost(boolean lost) {
		Game.connection.loggedIn = false;
		if (lost) {
			Game.showAlert(NetworkConnection.getInstance().message);
			TimeoutWatcher.startWatch();
		}
	}
}

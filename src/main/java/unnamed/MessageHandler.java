package unnamed;

import DucHuy.GameMidlet;

import java.io.IOException;

/** The handler of the server's messages: the answer to the login, the server's messages and options; a game's own handler takes the rest. */
public final class MessageHandler implements PacketListener {
	/** The login stands: the own character's id, the nickname, whether it is a guest, and a guest's name and password. */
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
			switch (packet.command) {
				case LOGGED_IN:
					loggedIn(packet.in.readInt(), packet.in.readUTF(), packet.in.readBoolean() ? packet.in.readUTF() : null, packet);
					return;
				case MESSAGE:
					Game.showAlert(packet.in.readUTF());
					return;
				case OPTIONS:
					String[] options = new String[packet.in.readByte()];
					for (int i = 0; i < options.length; i++) {
						options[i] = packet.in.readUTF();
					}
					ServerInfo.getInstance().show(options);
					return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (Game.session.owner != null) {
			Game.session.owner.handlePacket(packet);
		}
	}

	/** Keeps the login (a guest's account to log in with again) and opens the area grid, where the session's status is -1. */
	private static void loggedIn(int id, String nickname, String guestName, Packet packet) throws IOException {
		LoginScreen login = LoginScreen.getInstance();
		GameMidlet.player.id = id;
		login.setNickname(nickname);
		if (guestName != null) {
			login.savedName = guestName;
			login.savedPass = packet.in.readUTF();
			LoginScreen.offline = true;
		}
		LoginScreen.connected = true;
		Game.session.active = true;
		Session.status = -1;
		login.saveData();
		Game.hideAlert();
		LevelMenuScreen.getInstance().enter();
	}

	/** The connection ended, or could not be made; lost is false where the program closed it. */
	public void connectionLost(boolean lost) {
		Game.session.active = false;
		if (lost) {
			Game.showAlert(NetworkClient.getInstance().text);
			CountdownTimer.startIfNeeded();
		}
	}
}

package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;

/** The handler of the server's messages: the login, the server's messages and options. */
public final class MessageHandler {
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

	public void handle(MessageWriter message) {
		try {
			switch (message.id) {
				case LOGGED_IN:
					loggedIn(message.dataIn.readInt(), message.dataIn.readUTF(), message.dataIn.readBoolean() ? message.dataIn.readUTF() : null, message);
					return;
				case MESSAGE:
					GameEngine.showAlert(message.dataIn.readUTF());
					return;
				case OPTIONS:
					String[] options = new String[message.dataIn.readByte()];
					for (int i = 0; i < options.length; i++) {
						options[i] = message.dataIn.readUTF();
					}
					CharacterController.getInstance().show(options);
					return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Keeps the login (a guest's account to log in with again) and opens the area picker, where the session's status is -1. */
	private static void loggedIn(int id, String nickname, String guestName, MessageWriter message) throws IOException {
		LoginScreen login = LoginScreen.getInstance();
		GameMidlet.player.id = id;
		GameMidlet.player.name = nickname;
		login.setNickname(nickname);
		if (guestName != null) {
			login.userId = guestName;
			login.sessionKey = message.dataIn.readUTF();
			LoginScreen.loginFailed = true;
		}
		GameMidlet.player.linkedId = message.dataIn.readInt();
		LoginScreen.autoLogin = true;
		GameEngine.session.active = true;
		GameState.state = -1;
		login.saveState();
		GameEngine.closeDialog();
		MapScreen.getInstance().enter();
	}

	/** The connection ended, or could not be made; lost is false where the program closed it. */
	public void connectionLost(boolean lost) {
		GameEngine.session.active = false;
		if (lost) {
			GameEngine.showAlert(ServerLink.getInstance().host);
			CountdownTimer.startIfNeeded();
		}
	}
}

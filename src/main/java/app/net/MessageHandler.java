package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/** The handler of the server's messages: the login, the server's messages and options, the area and its players. */
public final class MessageHandler {
	/** The login stands: the own character's id, the nickname, whether it is a guest, a guest's name and password, and its group (-1: none). */
	public static final byte LOGGED_IN = -2;
	/** A message of the server, such as why a login or a registration was refused. */
	public static final byte MESSAGE = -26;
	/** The options the server offers to one who has no account yet: a count, then their texts. */
	public static final byte OPTIONS = -55;
	/** The place the player is taken to: 3 the area (its place, the clock and the others there), 9 the area picker. */
	public static final byte PLACE = -1;
	/** A player came into the area or moved: its id, its name and its place. */
	public static final byte MOVED = 54;
	/** A player left the area: its id. */
	public static final byte LEFT = 56;
	/** A player of the area said something: its id and the text. */
	public static final byte CHAT = 77;
	/** The own items: a count, then each one's id, name, count and the kind of building it makes (0: none). */
	public static final byte ITEMS = -83;
	/** The buildings of the area: a count, then each one's id, kind, template and its name, square, and its owner's id and name. */
	public static final byte UNITS = 84;
	/** The logout is done. */
	public static final byte LOGGED_OUT = -96;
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
				case PLACE:
					byte place = message.dataIn.readByte();
					if (place == 3) {
						int x = message.dataIn.readShort();
						int y = message.dataIn.readShort();
						int hours = message.dataIn.readByte();
						int minutes = message.dataIn.readByte();
						Vector others = new Vector();
						for (int i = message.dataIn.readByte(); i > 0; i--) {
							Player other = new Player();
							other.id = message.dataIn.readInt();
							other.name = message.dataIn.readUTF();
							other.x = message.dataIn.readShort();
							other.y = message.dataIn.readShort();
							others.addElement(other);
						}
						WorldScene.getInstance().entered(x, y, hours, minutes, others);
					} else if (place == 9) {
						GameMidlet.state = 0;
						GameState.state = -1;
						MapScreen.getInstance().enter();
					}
					return;
				case MOVED:
					WorldScene.getInstance().moved(message.dataIn.readInt(), message.dataIn.readUTF(), message.dataIn.readShort(), message.dataIn.readShort());
					return;
				case LEFT:
					WorldScene.getInstance().left(message.dataIn.readInt());
					return;
				case CHAT:
					WorldScene.getInstance().said(message.dataIn.readInt(), message.dataIn.readUTF());
					return;
				case LOGGED_OUT:
					BlinkTimer.logout();
					return;
				case ITEMS:
					World.items = new Vector();
					for (int i = message.dataIn.readByte(); i > 0; i--) {
						ItemCount item = new ItemCount();
						item.id = message.dataIn.readShort();
						DefinitionStore.get(item.id).label = message.dataIn.readUTF();
						item.count = message.dataIn.readInt();
						item.kind = message.dataIn.readByte();
						World.items.addElement(item);
					}
					Controller.getInstance().refresh();
					return;
				case UNITS:
					Vector units = new Vector();
					for (int i = message.dataIn.readByte(); i > 0; i--) {
						Sprite unit = new Sprite();
						unit.id = message.dataIn.readInt();
						unit.type = message.dataIn.readByte();
						unit.defId = message.dataIn.readShort();
						DefinitionStore.get(unit.defId).label = message.dataIn.readUTF();
						unit.stats[0] = message.dataIn.readByte();
						unit.stats[1] = message.dataIn.readByte();
						MenuItem owner = new MenuItem("", message.dataIn.readInt());
						owner.displayText = message.dataIn.readUTF();
						WorldScene.owners.put(new Integer(unit.id), owner);
						units.addElement(unit);
					}
					WorldScene.units = units;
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

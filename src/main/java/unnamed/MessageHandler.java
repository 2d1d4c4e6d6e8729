package unnamed;

import DucHuy.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/** The handler of the server's messages: the login, the server's messages and options, the area with its players and buildings, the own items, the board game's table and the farm; a game's own handler takes the rest. */
public final class MessageHandler implements PacketListener {
	/** The login stands: the own character's id, the nickname and its group (-1: none). */
	public static final byte LOGGED_IN = -2;
	/** A message of the server, such as why a login or a registration was refused. */
	public static final byte MESSAGE = -26;
	/** The answer to quick play: a new guest account's name and key, which the login screen logs in with and keeps. */
	public static final byte QUICK_PLAY = -12;
	/** The options the server offers to one who has no account yet: a count, then their texts. */
	public static final byte OPTIONS = -55;
	/** The place the player is taken to: 3 the area (its place, the clock and the others there), 9 the area grid; 8 the map, 10 the farm and 11 the battle ground, where the bot waits for the state they set. */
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
	/** The players at the board game's table: a count, then each one's id and name. */
	public static final byte ROOMS = 57;
	/** The logout is done. */
	public static final byte LOGGED_OUT = -96;
	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		return instance == null ? instance = new MessageHandler() : instance;
	}

	public void handlePacket(Packet packet) {
		try {
			// A case that handles its command returns. Any command without a case falls through to
			// the session owner's handler after the try.
			switch (packet.command) {
				case LOGGED_IN:
					loggedIn(packet.in.readInt(), packet.in.readUTF(), packet);
					return;
				case QUICK_PLAY:
					LoginScreen.getInstance().startLogin(packet.in.readUTF(), packet.in.readUTF());
					return;
				case MESSAGE:
					Game.showAlert(packet.in.readUTF());
					return;
				case PLACE:
					// Any place answer ends the wait, whichever place it names.
					SessionState.waiting = false;
					byte place = packet.in.readByte();
					// Any place from 8 up except 9 only sets the state the bot waits for: 8 gives
					// -1, 10 gives 25, and the rest give 21.
					if (place >= 8 && place != 9) {
						GameStatus.state = place == 8 ? -1 : place == 10 ? 25 : 21;
					} else if (place == 3) {
						Session.status = place;
						int x = packet.in.readShort();
						int y = packet.in.readShort();
						int hours = packet.in.readByte();
						int minutes = packet.in.readByte();
						Vector others = new Vector();
						// Every count here is a signed byte, so a count of 0 or below reads no
						// entries.
						for (int i = packet.in.readByte(); i > 0; i--) {
							Avatar other = new Avatar();
							other.id = packet.in.readInt();
							other.name = packet.in.readUTF();
							other.x = packet.in.readShort();
							other.y = packet.in.readShort();
							others.addElement(other);
						}
						GameEngine.getInstance().entered(x, y, hours, minutes, others);
					} else {
						GameMidlet.state = 0;
						Session.status = -1;
						LevelMenuScreen.getInstance().enter();
					}
					return;
				case MOVED:
					GameEngine.getInstance().moved(packet.in.readInt(), packet.in.readUTF(), packet.in.readShort(), packet.in.readShort());
					return;
				case LEFT:
					GameEngine.getInstance().left(packet.in.readInt());
					return;
				case CHAT:
					GameEngine.getInstance().said(packet.in.readInt(), packet.in.readUTF());
					return;
				case LOGGED_OUT:
					GameEngine.logout();
					return;
				case ITEMS:
					// The list is replaced before it is read. If a read fails partway, it keeps
					// the items read so far, and loaded() and state 110 never come.
					World.tasks = new Vector();
					for (int i = packet.in.readByte(); i > 0; i--) {
						Task task = new Task();
						task.id = packet.in.readShort();
						task.name = packet.in.readUTF();
						task.count = packet.in.readInt();
						task.type = packet.in.readByte();
						World.tasks.addElement(task);
					}
					ClientInfo.getInstance().loaded();
					GameStatus.state = 110;
					return;
				case UNITS:
					Vector units = new Vector();
					for (int i = packet.in.readByte(); i > 0; i--) {
						Unit unit = new Unit();
						unit.id = packet.in.readInt();
						unit.kind = packet.in.readByte();
						unit.templateId = packet.in.readShort();
						// The name goes to the catalog's template of the id, not to the unit.
						Catalog.getTemplate(unit.templateId).name = packet.in.readUTF();
						unit.position[0] = packet.in.readByte();
						unit.position[1] = packet.in.readByte();
						unit.owner = new Avatar();
						unit.owner.id = packet.in.readInt();
						unit.owner.name = packet.in.readUTF();
						units.addElement(unit);
					}
					GameEngine.getInstance().units = units;
					return;
				// the farm the bot works: its load (the owner, slots, workers, store, materials and craft), its slots, the
				// craft's state, and the answers to a harvest (back in the farm), a removal, a placing and going to a place
				case EventBus.LOAD:
					int owner = packet.in.readInt();
					Vector slots = readSlots(packet);
					Vector workers = new Vector();
					for (int i = packet.in.readByte(); i > 0; i--) {
						Player unit = new Player();
						unit.typeId = packet.in.readShort();
						unit.slot = packet.in.readByte();
						unit.elapsed = packet.in.readInt();
						workers.addElement(unit);
					}
					// Java evaluates arguments from left to right, so this order is the order of
					// the payload: the store, the materials, then the craft's short and byte.
					World.getInstance().restore(owner, slots, workers, readStacks(packet), readStacks(packet), packet.in.readShort(), packet.in.readByte());
					return;
				case EventBus.SLOTS:
					World.slots = readSlots(packet);
					return;
				case EventBus.CRAFT_STATE:
					World.craftState = packet.in.readByte();
					return;
				case EventBus.COLLECT:
					SessionState.collectPending = false;
					// 25 is the same farm state that place 10 sets.
					GameStatus.state = 25;
					return;
				case EventBus.REMOVE:
					SessionState.removePending = false;
					return;
				case EventBus.PLACE:
					SessionState.placePending = false;
					return;
				case EventBus.ACTION:
					SessionState.actionPending = false;
					return;
				case ROOMS:
					Vector players = new Vector();
					for (int i = packet.in.readByte(); i > 0; i--) {
						StageDefinition player = new StageDefinition();
						player.id = packet.in.readInt();
						player.title = packet.in.readUTF();
						players.addElement(player);
					}
					Profile.getInstance().show(players);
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
		// Only commands that no case took reach this point; with no owner, they are dropped.
		if (Game.session.owner != null) {
			Game.session.owner.handlePacket(packet);
		}
	}

	/** The farm's slots: a count, then each one's row, column, tile, item and state. */
	private static Vector readSlots(Packet packet) throws IOException {
		Vector slots = new Vector();
		for (int i = packet.in.readByte(); i > 0; i--) {
			Point slot = new Point();
			slot.row = packet.in.readByte();
			slot.column = packet.in.readByte();
			slot.tile = packet.in.readByte();
			slot.itemId = packet.in.readShort();
			slot.state = packet.in.readByte();
			slots.addElement(slot);
		}
		return slots;
	}

	/** A store: a count, then each stack's id and count. */
	private static Vector readStacks(Packet packet) throws IOException {
		Vector stacks = new Vector();
		for (int i = packet.in.readByte(); i > 0; i--) {
			Task stack = new Task();
			stack.id = packet.in.readShort();
			stack.count = packet.in.readInt();
			stacks.addElement(stack);
		}
		return stacks;
	}

	/** Keeps the login and opens the area grid, where the session's status is -1. */
	private static void loggedIn(int id, String nickname, Packet packet) throws IOException {
		LoginScreen login = LoginScreen.getInstance();
		GameMidlet.player.id = id;
		GameMidlet.player.name = nickname;
		login.setNickname(nickname);
		// The group id (-1: none) is the third field, after the id and nickname that the caller
		// has already read.
		GameMidlet.player.linkId = packet.in.readInt();
		LoginScreen.connected = true;
		Game.session.active = true;
		Session.status = -1;
		login.saveData();
		Game.closeDialog();
		LevelMenuScreen.getInstance().enter();
	}

	/** The connection ended, or could not be made; lost is false where the program closed it. */
	public void connectionLost(boolean lost) {
		Game.session.active = false;
		// Where the program closed the connection itself, the only effect is that the session is
		// no longer active.
		if (lost) {
			CountdownTimer.startIfNeeded();
			if (!CountdownTimer.running) {
				GameEngine.logout(); // no watchdog takes over: back to the login screen, as on the logout answer
			}
			// The alert shows the client's text, which open() sets to the chosen server's address.
			Game.showAlert(NetworkClient.getInstance().text);
		}
	}
}

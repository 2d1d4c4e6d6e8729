package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/** The handler of the server's messages: the login, the server's messages and options, the area and its players. */
public final class MessageHandler {
	/** The login stands: the own character's id, the nickname and its group (-1: none). */
	public static final byte LOGGED_IN = -2;
	/** A message of the server, such as why a login or a registration was refused. */
	public static final byte MESSAGE = -26;
	/** The answer to quick play: a new guest account's name and key, which the login screen logs in with and keeps. */
	public static final byte QUICK_PLAY = -12;
	/** The options the server offers to one who has no account yet: a count, then their texts. */
	public static final byte OPTIONS = -55;
	/** The place the player is taken to: 3 the area (its place, the clock and the others there), 9 the area picker; 8 the map, 10 the farm and 11 the battle ground, where the bot waits for the place they set. */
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
	/** The farm the bot works: its load (the owner, slots, workers, store, materials and craft), its slots, the craft's state, and the answers to a collect (back in the farm), a harvest, a placing and going to a place. */
	public static final byte LOAD = 46, SLOTS = 48, CRAFT_STATE = 52, COLLECT = 40, REMOVE = 41, PLACE_ITEM = 43, ACTION = 53;
	/** The logout is done. */
	public static final byte LOGGED_OUT = -96;
	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		return instance == null ? instance = new MessageHandler() : instance;
	}

	/**
	 * Each case reads fields in the order the server writes them; one read more or fewer shifts
	 * every later field. An IOException, as from a message cut short, stops the case after any
	 * fields already applied.
	 */
	public void handle(MessageWriter message) {
		try {
			switch (message.id) {
				case LOGGED_IN:
					// Arguments are read left to right: the id, then the nickname, then loggedIn
					// reads the group.
					loggedIn(message.dataIn.readInt(), message.dataIn.readUTF(), message);
					return;
				case QUICK_PLAY:
					// The name is read first, then the key.
					LoginScreen.getInstance().beginSession(message.dataIn.readUTF(), message.dataIn.readUTF());
					return;
				case MESSAGE:
					GameEngine.showAlert(message.dataIn.readUTF());
					return;
				case OPTIONS:
					// The count is a signed byte, so at most 127 options.
					String[] options = new String[message.dataIn.readByte()];
					for (int i = 0; i < options.length; i++) {
						options[i] = message.dataIn.readUTF();
					}
					CharacterController.getInstance().show(options);
					return;
				case PLACE:
					// Cleared for any place, even one handled by no branch below.
					FlagHolder.waiting = false;
					byte place = message.dataIn.readByte();
					// 8 maps to -1, 10 to 25, 11 and above to 21; 9 opens the area picker below,
					// and places under 8 other than 3 change nothing.
					if (place >= 8 && place != 9) {
						GameStatus.status = place == 8 ? -1 : place == 10 ? 25 : 21;
					} else if (place == 3) {
						int x = message.dataIn.readShort();
						int y = message.dataIn.readShort();
						int hours = message.dataIn.readByte();
						int minutes = message.dataIn.readByte();
						Vector others = new Vector();
						// The count is a signed byte read once; 0 or a negative count adds no one.
						// The same holds for the loops below.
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
						// Both statuses are set before the picker opens.
						GameMidlet.state = 0;
						GameState.state = -1;
						MapScreen.getInstance().enter();
					}
					return;
				case MOVED:
					// Read left to right: id, name, x, y.
					WorldScene.getInstance().moved(message.dataIn.readInt(), message.dataIn.readUTF(), message.dataIn.readShort(), message.dataIn.readShort());
					return;
				case LEFT:
					WorldScene.getInstance().left(message.dataIn.readInt());
					return;
				case CHAT:
					WorldScene.getInstance().said(message.dataIn.readInt(), message.dataIn.readUTF());
					return;
				case LOAD:
					int owner = message.dataIn.readInt();
					Vector slots = readSlots(message);
					Vector workers = new Vector();
					for (int i = message.dataIn.readByte(); i > 0; i--) {
						WorldEntity worker = new WorldEntity();
						worker.typeId = message.dataIn.readShort();
						worker.slot = message.dataIn.readByte();
						worker.age = message.dataIn.readInt();
						workers.addElement(worker);
					}
					// After the slots and workers come the store, then the materials, then the
					// craft's short and byte, read in that order.
					Timer.getInstance().restore(owner, slots, workers, readStacks(message), readStacks(message), message.dataIn.readShort(), message.dataIn.readByte());
					return;
				case SLOTS:
					// Replaces only the slots; the rest of the load stays.
					Timer.units = readSlots(message);
					return;
				case CRAFT_STATE:
					Timer.rewardState = message.dataIn.readByte();
					return;
				case COLLECT:
					FlagHolder.waitingDelete = false;
					// A collect also puts the status back to the farm, 25.
					GameStatus.status = 25;
					return;
				case REMOVE:
					FlagHolder.waitingUnit = false;
					return;
				case PLACE_ITEM:
					FlagHolder.waitingSlot = false;
					return;
				case ACTION:
					FlagHolder.waitingStage = false;
					return;
				case LOGGED_OUT:
					BlinkTimer.logout();
					return;
				case ITEMS:
					// A new vector, so the old list is not changed under any code that still holds
					// it.
					World.items = new Vector();
					for (int i = message.dataIn.readByte(); i > 0; i--) {
						ItemCount item = new ItemCount();
						item.id = message.dataIn.readShort();
						// The name goes onto the shared definition, so everything with that id
						// shows it.
						DefinitionStore.get(item.id).label = message.dataIn.readUTF();
						item.count = message.dataIn.readInt();
						item.kind = message.dataIn.readByte();
						World.items.addElement(item);
					}
					Controller.getInstance().refresh();
					GameStatus.status = 110;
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
						// The owner is kept as a menu item: its id as the item id, its name as
						// displayText.
						MenuItem ownerEntry = new MenuItem("", message.dataIn.readInt());
						ownerEntry.displayText = message.dataIn.readUTF();
						// Keyed by unit id and not cleared here, so entries of units that left
						// stay.
						WorldScene.owners.put(new Integer(unit.id), ownerEntry);
						units.addElement(unit);
					}
					// Set only after the loop, so a message cut short keeps the old units, while
					// owners may already be partly updated.
					WorldScene.units = units;
					return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The farm's slots: a count, then each one's row, column, tile, item and state. */
	private static Vector readSlots(MessageWriter message) throws IOException {
		Vector slots = new Vector();
		for (int i = message.dataIn.readByte(); i > 0; i--) {
			Unit slot = new Unit();
			slot.row = message.dataIn.readByte();
			slot.col = message.dataIn.readByte();
			slot.originalValue = message.dataIn.readByte();
			slot.pendingId = message.dataIn.readShort();
			slot.state = message.dataIn.readByte();
			slots.addElement(slot);
		}
		return slots;
	}

	/** A store: a count, then each stack's id and count. */
	private static Vector readStacks(MessageWriter message) throws IOException {
		Vector stacks = new Vector();
		for (int i = message.dataIn.readByte(); i > 0; i--) {
			ItemCount stack = new ItemCount();
			stack.id = message.dataIn.readShort();
			stack.count = message.dataIn.readInt();
			stacks.addElement(stack);
		}
		return stacks;
	}

	/** Keeps the login and opens the area picker, where the session's status is -1. */
	private static void loggedIn(int id, String nickname, MessageWriter message) throws IOException {
		LoginScreen login = LoginScreen.getInstance();
		GameMidlet.player.id = id;
		GameMidlet.player.name = nickname;
		login.setNickname(nickname);
		// The third field of the message: the group, -1 for none.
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
			// startIfNeeded may start the countdown; only when none runs is the logout done at
			// once.
			CountdownTimer.startIfNeeded();
			if (!CountdownTimer.running) {
				BlinkTimer.logout(); // no watchdog takes over: back to the login screen, as on the logout answer
			}
			// The alert names the host, only when the connection was lost; a close by the program
			// shows nothing.
			GameEngine.showAlert(ServerLink.getInstance().host);
		}
	}
}

package game;

import game.DucHuy.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/** The handler of the server's messages: the login, the server's messages and options; a game's own handler takes the rest. */
public final class MessageHandler implements PacketReceiver {
	/** The login stands: the own character's id, the nickname and its group (-1: none). */
	public static final byte LOGGED_IN = -2;
	/** A message of the server, such as why a login or a registration was refused. */
	public static final byte MESSAGE = -26;
	/** The answer to quick play: a new guest account's name and key, which the login screen logs in with and keeps. */
	public static final byte QUICK_PLAY = -12;
	/** The options the server offers to one who has no account yet: a count, then their texts. */
	public static final byte OPTIONS = -55;
	/** The place the player is taken to: 3 the area (its place, the clock and the others there), 9 the area grid; 8 the map, 10 the farm and 11 the battle ground, where the bot waits for the place they set. */
	public static final byte PLACE = -1;
	/** A player came into the area or moved: its id, its name and its place. */
	public static final byte MOVED = 54;
	/** A player left the area: its id. */
	public static final byte LEFT = 56;
	/** A player of the area said something: its id and the text. */
	public static final byte CHAT = 77;
	/** The logout is done. */
	public static final byte LOGGED_OUT = -96;
	/** The own items: a count, then each one's id, name, count and the kind of building it makes (0: none). */
	public static final byte ITEMS = -83;
	/** The players at the board game's table: a count, then each one's id and name. */
	public static final byte ROOMS = 57;
	/** The buildings of the area: a count, then each one's id, kind, template and its name, square, and its owner's id and name. */
	public static final byte UNITS = 84;
	/** The farm the bot works: its load (the owner, slots, workers, store, materials and craft), its slots, the craft's state, and the answers to a collect (back in the farm), a harvest, a placing and going to a place. */
	public static final byte LOAD = 46, SLOTS = 48, CRAFT_STATE = 52, COLLECT = 40, REMOVE = 41, PLACE_ITEM = 43, ACTION = 53;
	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		return instance == null ? instance = new MessageHandler() : instance;
	}

	public void handlePacket(Packet packet) {
		try {
			// Each handled case returns; only other types fall through to the game's own handler
			// below.
			switch (packet.type) {
				case LOGGED_IN:
					// Arguments are read left to right, so the id comes before the nickname;
					// loggedIn reads the group after.
					loggedIn(packet.input.readInt(), packet.input.readUTF(), packet);
					return;
				case QUICK_PLAY:
					// The name comes before the key on the wire.
					PlayerSession.getInstance().startSession(packet.input.readUTF(), packet.input.readUTF());
					return;
				case MESSAGE:
					Game.showAlert(packet.input.readUTF());
					return;
				case PLACE:
					PendingFlags.waiting = false;
					byte place = packet.input.readByte();
					// Places 8, 10 and up pick a scene: 8 gives -1, 10 gives 25, 11 and up give
					// 21.
					if (place >= 8 && place != 9) {
						DisplayMetrics.sceneId = place == 8 ? -1 : place == 10 ? 25 : 21;
					} else if (place == 3) {
						int x = packet.input.readShort();
						int y = packet.input.readShort();
						int hours = packet.input.readByte();
						int minutes = packet.input.readByte();
						Vector others = new Vector();
						// The count is a signed byte, so zero or a negative count reads no
						// players.
						for (int i = packet.input.readByte(); i > 0; i--) {
							Player other = new Player();
							other.id = packet.input.readInt();
							other.name = packet.input.readUTF();
							other.x = packet.input.readShort();
							other.y = packet.input.readShort();
							others.addElement(other);
						}
						ConstTable.getInstance().entered(x, y, hours, minutes, others);
					} else {
						GameMidlet.state = 0;
						DisplayMetrics.status = -1;
						Screen.getInstance().enterFullScreen();
					}
					return;
				case MOVED:
					// Arguments evaluate left to right, which matches the wire order id, name, x,
					// y.
					ConstTable.getInstance().moved(packet.input.readInt(), packet.input.readUTF(), packet.input.readShort(), packet.input.readShort());
					return;
				case LEFT:
					ConstTable.getInstance().left(packet.input.readInt());
					return;
				case CHAT:
					ConstTable.getInstance().said(packet.input.readInt(), packet.input.readUTF());
					return;
				case LOGGED_OUT:
					ConstTable.reset();
					return;
				case ITEMS:
					// The list is replaced, not merged, so items left out of this message are
					// gone.
					BattleManager.items = new Vector();
					for (int i = packet.input.readByte(); i > 0; i--) {
						Troop item = new Troop();
						// The template id goes in name; its text goes into the shared template
						// table.
						item.name = packet.input.readShort();
						BaseTable.getLevel(item.name).name = packet.input.readUTF();
						// Level and count both start at the amount the server sends.
						item.level = item.count = packet.input.readInt();
						item.frameId = packet.input.readByte();
						BattleManager.items.addElement(item);
					}
					Engine.getInstance().refresh();
					DisplayMetrics.sceneId = 110;
					return;
				case UNITS:
					Vector units = new Vector();
					for (int i = packet.input.readByte(); i > 0; i--) {
						Drawable unit = new Drawable();
						unit.id = packet.input.readInt();
						unit.code = packet.input.readByte();
						unit.templateId = packet.input.readShort();
						BaseTable.getLevel(unit.templateId).name = packet.input.readUTF();
						unit.coords[0] = packet.input.readByte();
						unit.coords[1] = packet.input.readByte();
						int owner = packet.input.readInt();
						// The owner's id and name are kept as a MenuEntry keyed by the building's
						// id.
						ConstTable.owners.put(new Integer(unit.id), new MenuEntry(packet.input.readUTF(), owner));
						units.addElement(unit);
					}
					// Set only after the whole list is read, so a read error leaves the previous
					// list in place.
					ConstTable.units = units;
					return;
				case LOAD:
					int owner = packet.input.readInt();
					Vector slots = readSlots(packet);
					Vector workers = new Vector();
					for (int i = packet.input.readByte(); i > 0; i--) {
						Order worker = new Order();
						worker.type = packet.input.readShort();
						worker.slot = packet.input.readByte();
						worker.age = packet.input.readInt();
						workers.addElement(worker);
					}
					// Argument order is wire order: two stores, then the craft's short and byte.
					PlayerData.getInstance().load(owner, slots, workers, readStacks(packet), readStacks(packet), packet.input.readShort(), packet.input.readByte());
					return;
				case SLOTS:
					PlayerData.units = readSlots(packet);
					return;
				case CRAFT_STATE:
					PlayerData.bonusState = packet.input.readByte();
					return;
				case COLLECT:
					// Each answer clears its own pending flag; a collect also returns to the farm
					// scene.
					PendingFlags.orderPending = false;
					DisplayMetrics.sceneId = 25;
					return;
				case REMOVE:
					PendingFlags.collectPending = false;
					return;
				case PLACE_ITEM:
					PendingFlags.assignPending = false;
					return;
				case ACTION:
					PendingFlags.enterPending = false;
					return;
				case ROOMS:
					Vector players = new Vector();
					for (int i = packet.input.readByte(); i > 0; i--) {
						Army player = new Army();
						player.id = packet.input.readInt();
						player.name = packet.input.readUTF();
						players.addElement(player);
					}
					Network.getInstance().show(players);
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
		// Types not handled above go to the game's handler, if one is set.
		if (Game.connection.owner != null) {
			Game.connection.owner.handlePacket(packet);
		}
	}

	/** The farm's slots: a count, then each one's row, column, tile, item and state. */
	private static Vector readSlots(Packet packet) throws IOException {
		Vector slots = new Vector();
		for (int i = packet.input.readByte(); i > 0; i--) {
			Unit slot = new Unit();
			slot.row = packet.input.readByte();
			slot.col = packet.input.readByte();
			slot.tile = packet.input.readByte();
			slot.itemId = packet.input.readShort();
			slot.state = packet.input.readByte();
			slots.addElement(slot);
		}
		return slots;
	}

	/** A store: a count, then each stack's id and count. */
	private static Vector readStacks(Packet packet) throws IOException {
		Vector stacks = new Vector();
		for (int i = packet.input.readByte(); i > 0; i--) {
			Troop stack = new Troop();
			stack.name = packet.input.readShort();
			stack.count = packet.input.readInt();
			stacks.addElement(stack);
		}
		return stacks;
	}

	/** Keeps the login and opens the area grid, where the session's status is -1. */
	private static void loggedIn(int id, String nickname, Packet packet) throws IOException {
		PlayerSession login = PlayerSession.getInstance();
		GameMidlet.localPlayer.id = id;
		GameMidlet.localPlayer.playerName = nickname;
		login.setAccountName(nickname);
		GameMidlet.localPlayer.groupId = packet.input.readInt();
		PlayerSession.waitingReply = true;
		Game.connection.loggedIn = true;
		DisplayMetrics.status = -1;
		// Saved after the name is set, so the kept state holds this login's name.
		login.saveState();
		// The login dialog closes before the grid opens.
		Game.closeDialog();
		Screen.getInstance().enterFullScreen();
	}

	/** The connection ended, or could not be made; lost is false where the program closed it. */
	public void connectionLost(boolean lost) {
		Game.connection.loggedIn = false;
		// A close made by the program shows no alert and starts no watch.
		if (lost) {
			TimeoutWatcher.startWatch();
			// If the watcher does not run, nothing will reconnect, so the program falls back to
			// the login screen.
			if (!TimeoutWatcher.running) {
				ConstTable.reset(); // no watchdog takes over: back to the login screen, as on the logout answer
			}
			Game.showAlert(NetworkConnection.getInstance().message);
		}
	}
}

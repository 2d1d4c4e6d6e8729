package game;

/** The farm's messages to the server: collecting, placing and removing items, crafting, and the farm's requests. */
public final class ServerCommands extends BaseProcessor {
	public static final byte COLLECT = 40, REMOVE = 41, CLEAR = 42, PLACE = 43, CRAFT = 44, VALUE = 45;
	public static final byte LOAD = 46, MOVE = 47, SLOTS = 48, CRAFT_STATE = 52, ACTION = 53, INVENTORY = 56, ROOMS = 57;
	private static ServerCommands instance;

	public static ServerCommands getInstance() {
		return instance == null ? instance = new ServerCommands() : instance;
	}

	/** A request of the farm with two values. */
	public void request(byte type, int first, int second) {
		// The type is followed by two ints, in the order given.
		createMessage(type);
		writeInt(first);
		writeInt(second);
		sendMessage();
	}

	/** Takes in the ripe item of the slot. */
	public void collect(int user, int slot) {
		// Sent as REMOVE; COLLECT is sendOrder's message.
		request(REMOVE, user, slot);
	}

	/** Clears the slot of its item. */
	public void assign(int user, int slot, int item) {
		createMessage(CLEAR);
		writeInt(user);
		writeInt(slot);
		writeInt(item);
		sendMessage();
	}

	/** Places the store's item on the slot. */
	public void assign(int user, int slot, short item) {
		createMessage(PLACE);
		writeInt(user);
		writeInt(slot);
		writeShort(item);
		sendMessage();
	}

	public void claimBonus(short id) {
		createMessage(CRAFT);
		writeShort(id);
		sendMessage();
	}

	/** Collects what the unit of the slot has made. */
	public void sendOrder(int user, byte slot) {
		createMessage(COLLECT);
		writeInt(user);
		// The slot goes out as one byte.
		writeByte(slot);
		sendMessage();
	}

	/**
	 * Three ints, in the order user, kind, value.
	 */
	public void sendValue(int user, int kind, int value) {
		createMessage(VALUE);
		writeInt(user);
		writeInt(kind);
		writeInt(value);
		sendMessage();
	}
}

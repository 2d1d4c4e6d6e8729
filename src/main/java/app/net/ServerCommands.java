package app.net;

/** The farm's messages to the server: collecting, placing and removing items, crafting, and the farm's requests. */
public final class ServerCommands extends PacketSender {
	/**
	 * These ids have to match the server's; none of 49 to 51, 54 or 55 is used here.
	 */
	public static final byte COLLECT = 40, REMOVE = 41, CLEAR = 42, PLACE = 43, CRAFT = 44, VALUE = 45;
	public static final byte LOAD = 46, MOVE = 47, SLOTS = 48, CRAFT_STATE = 52, ACTION = 53, INVENTORY = 56, ROOMS = 57;
	private static ServerCommands instance;

	public static ServerCommands getInstance() {
		return instance == null ? instance = new ServerCommands() : instance;
	}

	/** A request of the farm with two values. */
	public void request(byte id, int first, int second) {
		newMessage(id);
		// Two ints, so the payload is always 8 bytes.
		writeInt(first);
		writeInt(second);
		sendMessage();
	}

	/** Takes in the ripe item of the plot. */
	public void requestUnit(int user, int plot) {
		request(REMOVE, user, plot);
	}

	/** Clears the plot of its item. */
	public void assignUnit(int user, int plot, int item) {
		newMessage(CLEAR);
		writeInt(user);
		writeInt(plot);
		writeInt(item);
		sendMessage();
	}

	/** Places the store's item on the plot. */
	public void moveUnit(int user, int plot, short item) {
		newMessage(PLACE);
		writeInt(user);
		writeInt(plot);
		// The item goes as two bytes.
		writeShort(item);
		sendMessage();
	}

	public void claimReward(short id) {
		newMessage(CRAFT);
		writeShort(id);
		sendMessage();
	}

	/** Collects what the unit of the slot has made. */
	public void requestDelete(int user, byte slot) {
		newMessage(COLLECT);
		writeInt(user);
		// The slot goes as a single byte.
		writeByte(slot);
		sendMessage();
	}

	public void giveItem(int user, int kind, int value) {
		newMessage(VALUE);
		writeInt(user);
		writeInt(kind);
		writeInt(value);
		sendMessage();
	}
}

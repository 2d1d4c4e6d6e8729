/*
 * Sends the farm's requests to the server, each as one message: startMessage with the command
 * byte, the values in the order written, then sendMessage. One instance is made on first use and
 * kept.
 */
package unnamed;

/** The farm's messages to the server: collecting, placing and removing items, crafting, and the farm's requests. */
public final class EventBus extends PacketSender {
	/**
	 * MessageHandler reads COLLECT, REMOVE, PLACE and ACTION back as answers that clear their
	 * pending flags.
	 */
	public static final byte COLLECT = 40, REMOVE = 41, CLEAR = 42, PLACE = 43, CRAFT = 44, VALUE = 45;
	public static final byte LOAD = 46, MOVE = 47, SLOTS = 48, CRAFT_STATE = 52, ACTION = 53, INVENTORY = 56, ROOMS = 57;
	private static EventBus instance;

	public static EventBus getInstance() {
		return instance == null ? instance = new EventBus() : instance;
	}

	/** A request of the farm with two values. */
	public void request(byte command, int first, int second) {
		startMessage(command);
		writeInt(first);
		writeInt(second);
		sendMessage();
	}

	public void collect(int user, byte slot) {
		startMessage(COLLECT);
		writeInt(user);
		// The slot goes as one byte, unlike the int slots of the other requests.
		writeByte(slot);
		sendMessage();
	}

	public void removeItem(int user, int slot) {
		request(REMOVE, user, slot);
	}

	public void clearSlot(int user, int slot, int item) {
		startMessage(CLEAR);
		writeInt(user);
		writeInt(slot);
		writeInt(item);
		sendMessage();
	}

	public void placeItem(int user, int slot, short item) {
		startMessage(PLACE);
		writeInt(user);
		writeInt(slot);
		// The item is written as a short, two bytes.
		writeShort(item);
		sendMessage();
	}

	public void craft(short id) {
		startMessage(CRAFT);
		writeShort(id);
		sendMessage();
	}

	public void sendValue(int user, int kind, int value) {
		startMessage(VALUE);
		writeInt(user);
		writeInt(kind);
		writeInt(value);
		sendMessage();
	}
}

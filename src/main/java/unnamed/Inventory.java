package unnamed;

/** The character's bag: it is opened for a character, whose items the server then sends. */
public final class Inventory {
	private static Inventory instance;
	public int ownerId = -1;

	public static Inventory getInstance() {
		return instance == null ? instance = new Inventory() : instance;
	}

	public void open(int characterId) {
		ownerId = characterId;
		refresh();
	}

	/** Asks the server to build the store's item on the square. */
	public void place(int layer, int x, int y, int orientation, int variant, int itemId) {
		ActionPacketSender.getInstance().sendByteArray(new byte[] {(byte) layer, (byte) x, (byte) y, (byte) orientation, (byte) variant, (byte) itemId});
	}

	/** Asks the server for the items anew. */
	public void refresh() {
		EventBus.getInstance().request(EventBus.INVENTORY, ownerId, 0);
	}
}

package game;

/** The character's bag: it is opened for a character, whose items the server then sends. */
public final class Dispatcher {
	private static Dispatcher instance;
	/**
	 * This is -1 until a bag is opened, so a refresh before then asks for owner -1.
	 */
	public int ownerId = -1;

	public static Dispatcher getInstance() {
		return instance == null ? instance = new Dispatcher() : instance;
	}

	/** Opens the bag of the character at the place. */
	public void visit(int characterId) {
		// The owner is set first, since refresh sends it.
		ownerId = characterId;
		refresh();
	}

	/** Asks the server to build the store's item on the square. */
	public void placeItem(int layer, int x, int y, int width, int height, int itemId) {
		// Each value keeps only its low 8 bits, so anything outside 0..255 loses its high bits.
		NetworkClient.getInstance().sendByteArray(new byte[] {(byte) layer, (byte) x, (byte) y, (byte) width, (byte) height, (byte) itemId});
	}

	/** Asks the server for the items anew. */
	public void refresh() {
		ServerCommands.getInstance().request(ServerCommands.INVENTORY, ownerId, 0);
	}
}

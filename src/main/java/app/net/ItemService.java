package app.net;

/** The character's bag: it is opened for a character, whose items the server then sends. */
public final class ItemService {
	private static ItemService instance;
	/**
	 * -1 until a bag is opened; a refresh before that asks for owner -1.
	 */
	public int ownerId = -1;

	public static ItemService getInstance() {
		return instance == null ? instance = new ItemService() : instance;
	}

	/** Opens the bag of the character and asks the server for its items. */
	public void requestItem(int characterId) {
		// Kept so that refresh asks for this character again.
		ownerId = characterId;
		refresh();
	}

	/** Using an item that makes a building opens the editor that places it. */
	public void useItem(ItemEntry entry) {
		PlacementScreen.getInstance().start(entry);
	}

	/** Asks the server to build the store's item on the square. */
	public void placeItem(int layer, int x, int y, int width, int height, int itemId) {
		// Each value is cut to one byte: above 127 it goes negative, above 255 it loses its high
		// bits, so x 300 is sent as 44.
		ActionSender.getInstance().sendBytes(new byte[] {(byte) layer, (byte) x, (byte) y, (byte) width, (byte) height, (byte) itemId});
	}

	/** Asks the server for the items anew. */
	public void refresh() {
		ServerCommands.getInstance().request(ServerCommands.INVENTORY, ownerId, 0);
	}
}

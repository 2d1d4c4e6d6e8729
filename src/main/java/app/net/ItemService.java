package app.net;

/** The character's bag: it is opened for a character, whose items the server then sends. */
public final class ItemService {
	private static ItemService instance;
	public int ownerId = -1;

	public static ItemService getInstance() {
		return instance == null ? instance = new ItemService() : instance;
	}

	/** Opens the bag of the character and asks the server for its items. */
	public void requestItem(int characterId) {
		ownerId = characterId;
		refresh();
	}

	/** Asks the server for the items anew. */
	public void refresh() {
		ServerCommands.getInstance().request(ServerCommands.INVENTORY, ownerId, 0);
	}
}

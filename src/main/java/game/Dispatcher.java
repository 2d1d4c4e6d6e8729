package game;

/** The character's bag: it is opened for a character, whose items the server then sends. */
public final class Dispatcher {
	private static Dispatcher instance;
	public int ownerId = -1;

	public static Dispatcher getInstance() {
		return instance == null ? instance = new Dispatcher() : instance;
	}

	/** Opens the bag of the character at the place. */
	public void visit(int characterId) {
		ownerId = characterId;
		refresh();
	}

	/** Asks the server for the items anew. */
	public void refresh() {
		ServerCommands.getInstance().request(ServerCommands.INVENTORY, ownerId, 0);
	}
}

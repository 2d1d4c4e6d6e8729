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

	/** Asks the server for the items anew. */
	public void refresh() {
		EventBus.getInstance().request(EventBus.INVENTORY, ownerId, 0);
	}
}

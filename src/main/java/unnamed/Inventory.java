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
		EventBus.getInstance().request(EventBus.INVENTORY, characterId, 0);
	}
}

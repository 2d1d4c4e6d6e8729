package game;

/** The requests about the own items and places: visiting a place. */
public final class Dispatcher {
	private static Dispatcher instance;

	public static Dispatcher getInstance() {
		return instance == null ? instance = new Dispatcher() : instance;
	}

	/** Asks the server for the items of the character at the place. */
	public void visit(int characterId) {
		ServerCommands.getInstance().request(ServerCommands.INVENTORY, characterId, 0);
	}
}

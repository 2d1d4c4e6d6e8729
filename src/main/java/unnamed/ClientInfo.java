package unnamed;

/** The info panel of a unit or an item. */
public final class ClientInfo extends GameScreen {
	public static ClientInfo instance;
	/** The value kept in the record store under GameMidlet.clientRecord. */
	public static String storedValue;

	public static ClientInfo getInstance() {
		return instance == null ? instance = new ClientInfo() : instance;
	}

	public void update() {
	}
}

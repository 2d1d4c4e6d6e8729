package app.net;

import java.util.Vector;

/** The world's entries, whose values make the hash kept with the login; the own items (ItemCount) and an item's page. */
public final class World {
	private static World instance;
	public static Vector items = new Vector();
	/**
	 * Kept per instance, unlike the shared items list.
	 */
	public Vector entries = new Vector();

	public static World getInstance() {
		return instance == null ? instance = new World() : instance;
	}

	/** The item's page: its name and how many there are. */
	public void showItem(int id, int count) {
		// The label, a space and the count: "label 3".
		GameEngine.showMessage(DefinitionStore.get(id).label + " " + count);
	}
}

package game;

/** Opens the screen of the id on the item: the editor that places the building the item makes. */
public final class Screens {
	private static Screens instance;

	public static Screens getInstance() {
		return instance == null ? instance = new Screens() : instance;
	}

	public void showScreen(int screenId, short itemId) {
		// A new item is made on each call. Its variant takes the item id as well.
		Item item = new Item();
		item.itemId = itemId;
		item.variant = itemId;
		BoardPanel.getInstance().start(item);
	}
}

package game;

/** A soft key or a menu entry: it runs its action, or calls the current screen back with its id. */
public class MenuEntry {
	public String label;
	public Action action;
	public int id;
	public String key;

	public MenuEntry(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	public MenuEntry(String label, int id) {
		this.label = label;
		this.id = id;
	}

	/** Runs the entry as a soft key does. */
	public void execute() {
		if (action != null) {
			action.execute();
		} else {
			// With no action, the id goes to onKeyPressed with 0 as its argument, so
			// Game.currentScreen must be set.
			Game.currentScreen.onKeyPressed(id, 0);
		}
	}
}

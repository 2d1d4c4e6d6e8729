package unnamed;

/** A soft key or a menu entry: it runs its action, or calls the current screen back with its id. */
public class MenuItem {
	public String label;
	public Action action;
	public int id;
	public String value;

	public MenuItem(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	public MenuItem(String label, int id) {
		this.label = label;
		this.id = id;
	}

	/** Runs the entry as a soft key does. */
	public void open() {
		if (action != null) {
			action.execute();
		} else {
			// With no action, the screen that is current at the moment of the press gets the id,
			// and 0 as its argument.
			Game.currentScreen.onCommand(id, 0);
		}
	}
}

package app.net;

import javax.microedition.lcdui.Graphics;

/** A soft key or a menu entry: it runs its action, or calls the current screen back with its id. */
public class MenuItem {
	public String label;
	/** The text shown for the entry where it differs from its label. */
	public String displayText = "";
	public Action action;
	public int id;
	public String key;

	public MenuItem(String label, Action action) {
		this.label = label;
		this.action = action;
	}

	public MenuItem(String label, int id) {
		this.label = label;
		this.id = id;
	}

	/** Runs the entry as a soft key does. */
	public void perform() {
		// An action takes precedence over the id.
		if (action != null) {
			action.execute();
		} else {
			GameEngine.currentScreen.handleMenuItem(id, 0);
		}
	}

	/** The entry's picture, where it has one. */
	public void draw(Graphics g, int x, int y) {
	}

	/** Tells the entry's details as it is chosen. */
	public void showInfo() {
	}
}

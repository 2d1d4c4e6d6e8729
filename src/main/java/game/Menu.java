package game;

/** An item of the own character's, as the menus send it. */
public final class Menu {
	public int id;

	public Menu(int id) {
		// Set once here; nothing in this class changes it afterwards.
		this.id = id;
	}
}

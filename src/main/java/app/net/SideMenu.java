package app.net;

/** The side panel of the area picker: it stands over the picker until a soft key of the picker closes it. */
public final class SideMenu {
	public static MenuHost instance;
	private static SideMenu menu;

	public static SideMenu getInstance() {
		return menu == null ? menu = new SideMenu() : menu;
	}

	/**
	 * Opening the panel only puts the title text up as the engine's dialog.
	 */
	public void open() {
		GameEngine.dialog = GameEngine.titleText;
	}
}

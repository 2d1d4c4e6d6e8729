package game;

/** The side panel of the area grid: it stands over the grid until a soft key of the grid closes it. */
public final class MenuCanvas implements Action {
	public static MenuHost mainMenu;
	private static MenuCanvas instance;

	public static MenuCanvas getInstance() {
		return instance == null ? instance = new MenuCanvas() : instance;
	}

	public void execute() {
		// Shows Game.titleText as the popup over the grid.
		Game.activePopup = Game.titleText;
	}
}

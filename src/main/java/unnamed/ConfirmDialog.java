package unnamed;

/** The side panel of the area grid: it stands over the grid, under its soft keys, until a soft key closes it. */
public final class ConfirmDialog {
	public static Popup activePopup;
	private static ConfirmDialog instance;

	public static ConfirmDialog getInstance() {
		return instance == null ? instance = new ConfirmDialog() : instance;
	}

	public void show() {
		// Replaces any popup on show; its text is Game.title as it stands now.
		Game.currentPopup = activePopup = new Popup(Game.title);
	}
}

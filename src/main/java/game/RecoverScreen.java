package game;

/** Leaves the login menu for the login box, whose OK brings the menu back with the name typed. */
public final class RecoverScreen implements Action {
	private final PlayerSession login;

	public RecoverScreen(PlayerSession login) {
		this.login = login;
	}

	public void execute() {
		PlayerSession.showingMenu = false;
		// The right key becomes the login entry, and the box is laid out again for the current
		// screen size.
		login.rightCommand = login.loginItem;
		Game.ui.setScreen(login);
	}
}

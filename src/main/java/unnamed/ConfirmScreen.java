package unnamed;

/** Leaves the login menu for the login box, whose OK brings the menu back with the name typed. */
public final class ConfirmScreen implements Action {
	private final LoginScreen login;

	public ConfirmScreen(LoginScreen login) {
		this.login = login;
	}

	public void show() {
		LoginScreen.menuActive = false;
		// The right key becomes the submit entry before the login screen is shown.
		login.rightCommand = login.submitItem;
		Game.painter.show(login);
	}

	public void execute() {
		show();
	}
}

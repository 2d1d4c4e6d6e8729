package app.net;

/** Leaves the login menu for the login box, whose OK brings the menu back with the name typed. */
public final class RegisterMenu implements Action {
	private final LoginScreen login;

	public RegisterMenu(LoginScreen login) {
		this.login = login;
	}

	public void show() {
		LoginScreen.menuOpen = false;
		// The right soft key becomes the box's cancel item before the box is laid out.
		login.rightCommand = login.cancelItem;
		GameEngine.screenFrame.layout(login);
	}

	public void execute() {
		show();
	}
}

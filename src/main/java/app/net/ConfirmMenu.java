package app.net;

/** Quick play on the last chosen server: the login sends a guest's request. */
public final class ConfirmMenu implements Action {
	public void show() {
		// The waiting box shows before the login is sent and stays until an answer closes it.
		GameEngine.showWaiting();
		LoginScreen.getInstance().submitLogin();
	}

	public void execute() {
		show();
	}
}

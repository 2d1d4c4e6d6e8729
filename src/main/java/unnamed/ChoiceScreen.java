package unnamed;

/** Quick play on the last chosen server: the login sends a guest's request. */
public final class ChoiceScreen implements Action {
	public void show() {
		// The waiting box has no buttons, so only the login's answer ends it.
		Game.showWaiting(Strings.loggingIn);
		LoginScreen.getInstance().sendLogin();
	}

	public void execute() {
		show();
	}
}

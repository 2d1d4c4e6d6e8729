package game;

/** Quick play on the last chosen server: the login sends a guest's request. */
public final class RegisterScreen implements Action {
	public void execute() {
		// The waiting notice is shown before the connection starts.
		Game.showWaiting();
		PlayerSession.getInstance().connect();
	}
}

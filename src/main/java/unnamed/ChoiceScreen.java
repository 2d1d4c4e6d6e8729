package unnamed;

/** Quick play: the last chosen server is connected to and a guest login is sent. */
public final class ChoiceScreen implements Action {
	public void show() {
		new ServerScreen.ServerLogin(ServerSelect.serverIndex).execute();
	}

	public void execute() {
		show();
	}
}

package unnamed;

import java.util.Vector;

/** The list of the game servers of the setting: the one chosen is connected to, and the login is sent. */
public final class ServerScreen {
	private static ServerScreen instance;

	public static ServerScreen getInstance() {
		return instance == null ? instance = new ServerScreen() : instance;
	}

	public void show() {
		String[] servers = NetworkConnector.servers();
		Vector items = new Vector();
		for (int i = 0; i < servers.length; i++) {
			// Each entry carries its index in the list, which is the server it logs in on.
			items.addElement(new MenuItem(servers[i], new ServerLogin(i)));
		}
		Menu.getInstance().show(items, 0);
	}

	/** Logs in on a server of the list, closing a connection to another. */
	static final class ServerLogin implements Action {
		private final int server;

		ServerLogin(int server) {
			this.server = server;
		}

		public void execute() {
			// Only a different server drops the current connection; choosing the same one keeps
			// it.
			if (server != ServerSelect.serverIndex) {
				NetworkClient.getInstance().disconnect();
				ServerSelect.serverIndex = server;
			}
			// The waiting box goes up before the login is sent.
			Game.showWaiting(Strings.loggingIn);
			LoginScreen.getInstance().sendLogin();
		}
	}
}

package app.net;

import java.util.Vector;

/** The screen shown while connecting, whose status line shows the server's address, and the list of the game servers of the setting: the one chosen is connected to, and the login is sent. */
public final class MenuState extends GameScene {
	public static MenuState instance;

	public static MenuState getInstance() {
		return instance == null ? instance = new MenuState() : instance;
	}

	public void update() {
	}

	/** The list of the servers. */
	public void show() {
		String[] servers = ServerLink.servers();
		Vector items = new Vector();
		for (int i = 0; i < servers.length; i++) {
			// Each entry logs in to the server at its index in the list.
			items.addElement(new MenuItem(servers[i], new ServerLogin(i)));
		}
		MenuHost.getInstance().show(items, 0);
	}

	/** Logs in on a server of the list, closing a connection to another. */
	static final class ServerLogin implements Action {
		private final int server;

		ServerLogin(int server) {
			this.server = server;
		}

		public void execute() {
			// The same server keeps its connection; only the login is sent again.
			if (server != ServerSelect.serverIndex) {
				ServerLink.getInstance().disconnect();
				ServerSelect.serverIndex = server;
			}
			// loggedIn closes this dialog when the LOGGED_IN answer comes.
			GameEngine.showWaiting();
			LoginScreen.getInstance().submitLogin();
		}
	}
}

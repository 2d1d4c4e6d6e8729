package unnamed;

/** The screen of a place's servers; the status line shows the connection's text on it. */
public final class ServerInfo extends GameScreen {
	public static ServerInfo instance;
	/** The slot chosen on it. */
	public int slot;

	public static ServerInfo getInstance() {
		return instance == null ? instance = new ServerInfo() : instance;
	}

	public void update() {
	}
}

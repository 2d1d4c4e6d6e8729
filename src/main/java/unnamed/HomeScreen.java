package unnamed;

/** The home screen shown while connecting; the status line shows the connection's text on it. */
public final class HomeScreen extends GameScreen {
	public static HomeScreen instance;

	public static HomeScreen getInstance() {
		return instance == null ? instance = new HomeScreen() : instance;
	}

	public void update() {
	}
}

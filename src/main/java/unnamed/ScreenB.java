package unnamed;

/** The home screen shown while connecting; the status line shows the connection's text on it. */
public final class ScreenB extends GameScreen {
	public static ScreenB instance;

	public static ScreenB getInstance() {
		return instance == null ? instance = new ScreenB() : instance;
	}

	public void update() {
	}
}

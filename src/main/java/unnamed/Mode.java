package unnamed;

/** The lobby of the board game. */
public final class Mode extends GameScreen {
	public static Mode instance;

	public static Mode getInstance() {
		return instance == null ? instance = new Mode() : instance;
	}

	public void update() {
	}
}

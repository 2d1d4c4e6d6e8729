package unnamed;

/** The lobby of the board game. */
public final class Mode extends GameScreen {
	public static Mode instance;
	/** The display mode (Game.mode) in which the board is drawn unscaled. */
	public static final int UNSCALED = 1;

	public static Mode getInstance() {
		return instance == null ? instance = new Mode() : instance;
	}

	public void update() {
	}
}

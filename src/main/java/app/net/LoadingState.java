package app.net;

/** The display mode (GameEngine.state) in which the board is drawn unscaled, and the board game's lobby whose status line shows as in the world. */
public final class LoadingState {
	public static final int UNSCALED = 1;
	public static GameScene instance;
}

package game;

/** The lobby of the board game: the phase of the game (2 while one is played). */
public final class Rules {
	public static Zoom instance;
	/** The display mode (Game.state) in which the board is drawn unscaled. */
	public static final int BATTLE = 1;
	public static int phase;
}

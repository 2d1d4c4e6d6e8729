package unnamed;

/** The board game's counters: the ticks since the game began, and the own wins, losses and draws. */
public final class Counters {
	/**
	 * Static, so the counts last across games until set anew.
	 */
	public static int elapsed;
	public static int wins;
	public static int losses;
	public static int draws;
}

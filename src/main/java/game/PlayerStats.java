package game;

/** The two values the status line shows by turns in its mode 6. */
public final class PlayerStats {
	/**
	 * Both start at 0 and keep the last value set; nothing here resets them.
	 */
	public static int primaryValue;
	public static int secondaryValue;
}

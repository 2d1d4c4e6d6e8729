package game;

/** What the bot and the runner wait for: set when they send a request, cleared by the answer. */
public final class PendingFlags {
	/**
	 * One flag per kind of request, each set and cleared apart from the others.
	 */
	public static boolean assignPending;
	public static boolean collectPending;
	public static boolean enterPending;
	public static boolean orderPending;
	public static boolean waiting;
	/** Set while a run of the bot or the runner stands. */
	public static boolean ready;
}

package unnamed;

/** What the bot waits for: set when it sends a request, cleared by the answer. */
public final class SessionState {
	/**
	 * Each flag is a single static, so only one request of each kind can be awaited at a time.
	 */
	public static boolean actionPending;
	public static boolean collectPending;
	public static boolean placePending;
	public static boolean removePending;
	public static boolean waiting;
	/** Set while a run of the bot or the runner stands. */
	public static boolean active;
}

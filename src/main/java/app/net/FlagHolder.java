package app.net;

/** What the bot and the runner wait for: set when they send a request, cleared by the answer. */
public final class FlagHolder {
	/**
	 * Statics shared across threads, with one flag of each kind for the whole program.
	 */
	public static boolean waiting;
	public static boolean waitingDelete;
	public static boolean waitingSlot;
	public static boolean waitingStage;
	public static boolean waitingUnit;
}

package app.net;

/** Set while the bot waits for a battle step; the answer clears it. */
public final class Busy {
	/**
	 * A single flag for the whole program, shared by every thread.
	 */
	public static boolean busy;
}

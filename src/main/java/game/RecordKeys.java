package game;

/** The names of the records kept for the MIDlet. */
public final class RecordKeys {
	/**
	 * Static and mutable: every reader gets the current value.
	 */
	public static String midletTextKey = "";
}

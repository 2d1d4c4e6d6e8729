package app.net;

/** The two values the status line shows by turns in its mode 6. */
public final class MessageStrings {
	/**
	 * Both are plain ints and stay zero until something sets them.
	 */
	public static int first;
	public static int second;
}

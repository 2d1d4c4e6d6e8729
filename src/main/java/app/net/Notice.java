package app.net;

/** The notice of the status line (its mode 58). */
public final class Notice {
	/**
	 * Starts empty rather than null.
	 */
	public static String text = "";
}

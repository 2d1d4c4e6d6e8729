package game;

/** The notice of the status line (its mode 58). */
public final class NoticeInfo {
	/**
	 * Static, so every screen reads the same single notice.
	 */
	public static String text = "";
}

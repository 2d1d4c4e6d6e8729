package unnamed;

/** The message of the status line while the session is in state 58. */
public final class Info {
	public static String message = "";
}

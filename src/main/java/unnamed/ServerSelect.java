package unnamed;

/** The chosen server: its index in the list and its tag. */
public final class ServerSelect {
	/**
	 * Matched against each entry's index on login; starts at 0, the first server.
	 */
	public static int serverIndex;
	public static String serverTag = "";
}

package app.net;

/** The chosen server: its index in the list of the setting Servers. */
public final class ServerSelect {
	/**
	 * An index into ServerLink.servers(); it has to stay below its length.
	 */
	public static int serverIndex;
}

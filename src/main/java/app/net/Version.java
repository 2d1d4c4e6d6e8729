package app.net;

/** The client's version told to the server, and the screen over which the area picker chooses nothing by itself. */
public final class Version {
	/**
	 * Empty, not null, until it is set.
	 */
	public static String value = "";
	public static GameScene instance;
}

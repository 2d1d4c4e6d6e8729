package game;

/** The state of the logged-in session: logged in from the login until the logout, and the handler of a game's own messages. */
public final class Connection {
	/**
	 * ConstTable.reset sets this false on leaving the game.
	 */
	public boolean loggedIn;
	public PacketReceiver owner;
}

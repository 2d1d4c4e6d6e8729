package unnamed;

/** The state of the logged-in session: active from the login until the logout, and the handler of a game's own messages. */
public final class Connection {
	/**
	 * active starts false and owner null until a login sets them.
	 */
	public boolean active;
	public PacketListener owner;
}

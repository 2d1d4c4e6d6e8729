package app.net;

/** The state of the logged-in session: active from the login until the logout. */
public final class Session {
	/**
	 * False until a login sets it.
	 */
	public boolean active;
}

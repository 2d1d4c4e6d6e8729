package app.net;

import java.util.Vector;

/** The world's entries, whose values make the hash kept with the login. */
public final class World {
	private static World instance;
	public Vector entries = new Vector();

	public static World getInstance() {
		return instance == null ? instance = new World() : instance;
	}
}

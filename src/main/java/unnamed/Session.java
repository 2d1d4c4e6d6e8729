package unnamed;

import java.util.Vector;

/** The session on the map: its state, its status (-1 on the area grid, 3 in an area, 0 logged out), the entities around, and the home the character goes back to. */
public final class Session {
	/** The connection of the session: Game.session under another name. */
	public static Connection connection = Game.session;
	public static int state;
	/** The last event of the session: placeEvent where a building was placed. */
	public static int event;
	public static final int placeEvent = 1;
	public static int status;
	/** The map's selection, -1 for none: a building's entry of no value acts only then. */
	public static int mode = -1;
	public static Vector entities = new Vector();
	public static int homeX;
	public static int homeY;
	/** The rows of the map's grid. */
	public static int rows = 8;

	/**
	 * Keeps only the last event; a later one overwrites it.
	 */
	public static void trigger(int event) {
		Session.event = event;
	}
}

package game;

import java.util.Vector;

/**
 * The session on the map and the place on show: the place's id as the server reports it (sceneId: 21 battle, 23/24/25
 * places, 110, -1 none), the session's status (-1 on the area grid, 3 in an area, 0 logged out), the status line's mode
 * (6 the two values, 58 the notice), the objects around, the farm's grid of tiles, and the home the character goes back to.
 */
public final class DisplayMetrics {
	public static int sceneId = -1;
	public static int status;
	public static int mode;
	/**
	 * This holds Players (kind 0) and other GameObjects. Code casts to Player only after checking
	 * kind 0.
	 */
	public static Vector objects = new Vector();
	/**
	 * 8 columns by 8 rows give the 64 entries of tiles.
	 */
	public static int columns = 8;
	public static short[] tiles = new short[64];
	/** The rows of the map's grid. */
	public static int level = 8;
	/** The entry chosen on the buildings' tab (-1 none). */
	public static int selection = -1;
	/** The last event of the session: STATE_NORMAL where a building was placed. */
	public static int state;
	public static final int STATE_NORMAL = 1;
	/** Where the character is taken to: the home's place. */
	public static int targetX;
	public static int targetY;

	public static void setState(int state) {
		// The last value set is kept, since nothing in this class resets it.
		DisplayMetrics.state = state;
	}
}

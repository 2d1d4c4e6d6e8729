package app.net;

import java.util.Vector;

/**
 * The session on the map: its status (state: -1 on the area picker, 3 in an area, 0 logged out), the status line's mode
 * (current: 6 the two values, 58 the notice), the objects around and the one chosen, the rows of the map's grid, and the
 * home the character goes back to (timeout, interval).
 */
public final class GameState {
	public static int state;
	public static int current;
	public static int defaultMode;
	public static Vector objects = new Vector();
	public static Object selectedObject;
	public static int columns = 8;
	public static int tileSize = 24;
	public static int timeout;
	public static int interval;

	/**
	 * Only the status line's mode changes; defaultMode keeps its value.
	 */
	public static void setMode(int mode) {
		current = mode;
	}
}

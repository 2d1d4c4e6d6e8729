package unnamed;

import java.util.Vector;

/** The state of the place on show, as the server reports it (21 battle, 23/24/25 places, 110, -1 none), its objects and its grid of tiles. */
public final class GameStatus {
	public static int state = -1;
	public static Vector objects = new Vector();
	public static int width = 8;
	public static int[] tiles = new int[64];
}

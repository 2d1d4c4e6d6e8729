package app.net;

/** The place on show, as the server reports it (status: 21 battle, 23/24/25 places, 110, -1 none), and the farm's grid of tiles. */
public final class GameStatus {
	public static int status = -1;
	public static int gridWidth = 8;
	/**
	 * 64 cells: 8 rows of gridWidth 8. Changing gridWidth alone leaves the array 64 long.
	 */
	public static int[] grid = new int[64];
}

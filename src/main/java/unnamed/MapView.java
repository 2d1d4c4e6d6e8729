package unnamed;

/** Where the view of the map stands. */
public final class MapView {
	public static int viewX;
	public static int viewY;
}

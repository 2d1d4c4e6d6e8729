package app.net;

/** The square the editor's cursor stands on: its layer and its column (x) and row (y). */
public final class MapPoint {
	public int layer;
	public int x;
	public int y;
}

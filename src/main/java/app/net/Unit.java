package app.net;

/** A cell of the map: a point of it (x, y), or a plot of the farm grid and what stands on it (its tile, item and state). */
public final class Unit {
	public int x;
	public int y;
	public int row;
	public int col;
	public int originalValue;
	public int pendingId;
	public int state;
	/**
	 * Timer.returnUnit clears this when it sets a new state.
	 */
	public boolean selected;
}

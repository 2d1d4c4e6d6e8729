package unnamed;

/** A cell of the farm grid and what stands on it. */
public final class Point {
	public int row;
	public int column;
	public int tile;
	public int itemId;
	public int state;
	/**
	 * readSlots leaves this false; only the other fields come from the server.
	 */
	public boolean selected;
}

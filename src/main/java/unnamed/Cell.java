package unnamed;

/** A prize of a board game: the item (tile) and how many. */
public final class Cell {
	/**
	 * Bytes, so count holds at most 127.
	 */
	public byte tile;
	public byte count;
}

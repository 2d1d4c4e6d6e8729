package game;

/** The square the editor's cursor stands on: its layer (id) and its column and row. */
public final class Cell {
	/**
	 * The editor's cursor moves x and y in squares, not pixels.
	 */
	public int id;
	public int x;
	public int y;
}

package unnamed;

/** The square the editor's cursor stands on: its layer and its column and row. */
public final class Cursor {
	/**
	 * All three start at 0 until the editor moves the cursor.
	 */
	public int layer;
	public int x;
	public int y;
}

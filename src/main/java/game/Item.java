package game;

/** A building to place: its template (itemId), the item of the store it is made of (variant), and how many were placed from the editor. */
public final class Item {
	/**
	 * A short, so template ids stay within -32768 to 32767.
	 */
	public short itemId;
	public int variant;
	public int count;
}

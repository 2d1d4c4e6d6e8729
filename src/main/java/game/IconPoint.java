package game;

/** A prize of a board game: the item (x) and how many (y). */
public final class IconPoint {
	/**
	 * Both are bytes, so item and count stay within -128 to 127.
	 */
	public byte x;
	public byte y;
}

package app.net;

/** A stack of the store: the item's id, how many there are and the kind of building it makes (0: none). */
public final class ItemCount {
	/**
	 * Read from the server as a two-byte short.
	 */
	public short id;
	public int count;
	public int kind;
}

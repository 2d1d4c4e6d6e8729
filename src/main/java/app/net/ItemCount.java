package app.net;

/** A stack of the store: the item's id and how many there are. */
public final class ItemCount {
	public short id;
	public int count;
}

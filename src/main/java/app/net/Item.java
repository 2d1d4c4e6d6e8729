package app.net;

/** An item slot of the own character. */
public final class Item {
	public short id;
}

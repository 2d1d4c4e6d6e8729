package app.net;

/** A building to place: its template (typeId), the item of the store it is made of (variant), and how many were placed from the editor. */
public final class ItemEntry {
	public short typeId;
	public int variant;
	public int count;
}

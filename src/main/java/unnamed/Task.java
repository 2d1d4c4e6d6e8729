package unnamed;

/** A stack of one item: its id, its name and how many there are. */
public final class Task {
	public short id;
	public String name;
	/** The kind of building it makes (0: none). */
	public int type;
	/**
	 * A count of 0 means none left, and canPlace refuses such an item.
	 */
	public int count;
}

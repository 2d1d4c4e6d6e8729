package unnamed;

/** A stack of one item: its id, its name and how many there are. */
public final class Task {
	public short id;
	public String name;
	public int count;
}

package unnamed;

/** A stack of one item in the store: how many there are. */
public final class Task {
	public int id;
	public int count;
}

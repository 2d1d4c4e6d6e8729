package game;

/** A stack of the store: the item's id and how many there are. */
public final class Troop {
	public int name;
	public int count;
}

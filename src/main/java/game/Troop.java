package game;

/** A stack of the store or of the own items: the item's id (name), how many there are (count, level) and the kind of building it makes (frameId). */
public final class Troop {
	/**
	 * name is a number, matched against item ids in PlayerData.find.
	 */
	public int name;
	public int count;
	public int level;
	public int frameId;
}

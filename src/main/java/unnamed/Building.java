package unnamed;

/** A building to place: the item of the store it is made of (typeId), and how many were placed from the editor. */
public final class Building extends Unit {
	/**
	 * The store item's id, kept apart from the templateId it has as a Unit.
	 */
	public int typeId;
	public int count;
}

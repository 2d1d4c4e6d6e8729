package unnamed;

/** A slot that holds an item. */
public final class ItemSlot {
	public int itemId;
}

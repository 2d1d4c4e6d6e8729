package game;

/** An item slot of the own character. */
public final class ItemSlot {
	/**
	 * A short, so slot ids stay within -32768 to 32767.
	 */
	public short slotId;
}

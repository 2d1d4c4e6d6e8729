package unnamed;

/** A unit of the farm: its type, its slot and how long it has been working, in seconds. */
public final class Player extends MapObject {
	public int typeId;
	/**
	 * A byte, as read from the farm's load message.
	 */
	public byte slot;
	public int elapsed;
}

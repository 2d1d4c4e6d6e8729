package game;

/** A unit working on the farm: its kind, its slot and how long it has worked, in minutes. */
public final class Order extends GameObject {
	public int slot;
	/**
	 * Read as a full int from the farm load.
	 */
	public int age;
}

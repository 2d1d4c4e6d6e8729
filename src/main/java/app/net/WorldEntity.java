package app.net;

/** A unit working on the farm: its kind, its slot and how long it has worked, in minutes. */
public final class WorldEntity {
	public int typeId;
	public int slot;
	public int age;
}

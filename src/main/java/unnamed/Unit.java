package unnamed;

/** A unit of the character: the slot it stands in and the sheet it is drawn from. */
public class Unit {
	public int id;
	public int slot;
	public int spriteId;
}

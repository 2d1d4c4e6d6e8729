package unnamed;

/** A monster on the map: its id, its name and its value. */
public class Monster extends MapObject {
	public int id;
	/**
	 * Starts empty rather than null, so it can be drawn without a check.
	 */
	public String name = "";
	public int value;
}

package unnamed;

/** Something on the map: kind 0 is a monster. */
public class MapObject {
	public int kind;
}

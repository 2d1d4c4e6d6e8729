package game;

/** An object of the place on show: its kind (0 a player). */
public class GameObject extends Drawable {
	public int kind;
	/**
	 * Order keeps its worker's kind here, as read from the farm load.
	 */
	public int type;
}

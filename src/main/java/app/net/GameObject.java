package app.net;

/** An object of the place on show: its kind (0 a player). */
public class GameObject {
	public int kind;
}

package game;

/** A player among the objects of the place: its id and its name. */
public class Player extends GameObject {
	public int id;
	public String name = "";
}

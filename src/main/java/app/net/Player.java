package app.net;

/** A player among the objects of the place: its id, its name, its score, its place and what it said. */
public class Player extends GameObject {
	/** The anchor its name is drawn with. */
	public static final int ALIGN_RIGHT = 1;
	public int id;
	public int score;
	public String name = "";
	public int x;
	public int y;
	public SpeechBubble bubble;
}

package game;

/** A player among the objects of the place: its id, its name, its place and what it said. */
public class Player extends GameObject {
	/**
	 * Starts empty rather than null, so it can be drawn or joined at once.
	 */
	public String name = "";
	public int x;
	public int y;
	/** What it said last, over it while the bubble lasts. */
	public SpeechBubble bubble;
}

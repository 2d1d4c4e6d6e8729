package app.net;

import java.util.Vector;

/** The own character: its ids, its group (-1 none), its name, its place, its item slots and what it said. */
public final class LocalPlayer {
	public int id;
	public int charId;
	public int linkedId = -1;
	public int listType;
	public Vector items = new Vector();
	public String name = "";
	public int x;
	public int y;
	/** What it said last, over it while the bubble lasts. */
	public SpeechBubble bubble;

	public void showText(int life, String text, byte style) {
		// A new bubble replaces the old one, so only the last text shows.
		bubble = new SpeechBubble(life, text, style);
	}
}

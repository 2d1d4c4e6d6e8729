package unnamed;

import java.util.Vector;

/** A character in the world (the own one is GameMidlet.player): its ids, its name, its place, its slots, and what it said. */
public final class Avatar {
	public int id;
	public int charId;
	public int linkId = -1;
	public int slotMode;
	public Vector slots = new Vector();
	public int x;
	public int y;
	public String name = "";
	/** What it said last, over it while the bubble lasts. */
	public SpeechBubble bubble;

	/**
	 * Replaces any bubble still showing, so only the latest text is drawn over the character.
	 */
	public void showChat(int life, String text, byte style) {
		bubble = new SpeechBubble(life, text, style);
	}
}

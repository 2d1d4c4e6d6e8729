package game;

import java.util.Vector;

/** The own character: its id, its group (-1 none), its name, its place, its item slots and what it said. */
public final class LocalPlayer {
	public int id;
	/**
	 * Stays -1 until the login answer reads the group.
	 */
	public int groupId = -1;
	public int playerId;
	public Vector itemList = new Vector();
	public String playerName = "";
	public int x;
	public int y;
	/** What it said last, over it while the bubble lasts. */
	public SpeechBubble bubble;

	/**
	 * Replaces any bubble still showing, so only the latest text is kept.
	 */
	public void chat(int life, String text, byte style) {
		bubble = new SpeechBubble(life, text, style);
	}
}

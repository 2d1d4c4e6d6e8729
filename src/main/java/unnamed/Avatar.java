package unnamed;

import java.util.Vector;

/** The own character: its ids, its place, its slots, and the chat line over it. */
public final class Avatar {
	public int id;
	public int charId;
	public int linkId = -1;
	public int slotMode;
	public Vector slots = new Vector();
	public int x;
	public int y;
	public String chat;
	public int chatLife;
	public byte chatStyle;

	public void showChat(int life, String text, byte style) {
		chat = text;
		chatLife = life;
		chatStyle = style;
	}
}

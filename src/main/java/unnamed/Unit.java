package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A unit: a building on the area's map (its id, its kind, the template it was built from, its square and its owner),
 * or a part of the character (the slot it stands in and the sheet it is drawn from).
 */
public class Unit {
	public int id;
	public int kind;
	public short templateId;
	public int[] position = new int[2];
	public Avatar owner;
	public int slot;
	public int spriteId;

	/** A block of its kind's colour, centred on the place. */
	public void draw(Graphics g, int x, int y, int anchor) {
		// Each kind step adds 0x020401 to the colour: kind 10 gives 0x6b3e1e + 0x14280a =
		// 0x7f6628.
		g.setColor(0x6b3e1e + kind * 0x020401);
		g.fillRect(x - 8, y - 8, 16, 16);
		g.setColor(0x000000);
		// A width of 15 outlines the same 16 pixels that fillRect filled.
		g.drawRect(x - 8, y - 8, 15, 15);
	}
}

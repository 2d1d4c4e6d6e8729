package app.net;

import javax.microedition.lcdui.Graphics;

/** A building of the area's map: its id, its kind, its template (defId), and its square (stats: column, row). */
public class Sprite {
	public int id;
	public int type;
	public int defId;
	/**
	 * stats[0] is the column and stats[1] the row, as WorldScene.unitAt and paintMap read them.
	 */
	public int[] stats = new int[2];

	/** An outlined square where the building's picture stands. */
	public void draw(Graphics g, int x, int y, int anchor) {
		g.setColor(0xffcc00);
		// A 14 by 14 square centred on x, y; anchor is not used.
		g.drawRect(x - 7, y - 7, 14, 14);
	}
}

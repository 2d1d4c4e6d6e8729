package game;

import javax.microedition.lcdui.Graphics;

/** An object of the map: its id, its kind of building (code), its square, its frame and its template. */
public class Drawable {
	public int id;
	public int code;
	/**
	 * The column is in [0] and the row in [1], counted in squares, not pixels.
	 */
	public int[] coords = new int[2];
	public int frameId;
	public int templateId;

	/** An outlined square where the object's picture stands. */
	public void draw(Graphics g, int x, int y, int anchor) {
		g.setColor(0xffcc00);
		g.drawRect(x - 7, y - 7, 14, 14);
	}
}

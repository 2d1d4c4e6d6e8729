/*
 * Fills a rectangle in one colour, setting the graphics colour first.
 */
package game;

import javax.microedition.lcdui.Graphics;

/** Painting helpers. */
public final class Background {
	public static void fill(int x, int y, int width, int height, int color, Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}

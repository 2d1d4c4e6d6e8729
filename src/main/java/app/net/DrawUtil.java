/*
 * Sets the colour and fills a rectangle in one call.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

/** Painting helpers. */
public final class DrawUtil {
	public static void fillRect(int x, int y, int width, int height, int color, Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}

package game;

import javax.microedition.lcdui.Graphics;

/** A short status text over the top of every screen, for three seconds. */
public final class MessageLayer {
	private String text;
	private long until;

	public void show(String text) {
		this.text = text;
		// Lasts 3000 ms from now; a new text restarts the three seconds.
		until = System.currentTimeMillis() + 3000;
	}

	public void paint(Graphics g) {
		if (text != null && System.currentTimeMillis() < until) {
			// The band is one line tall plus 2 pixels, across the full width.
			Background.fill(0, 0, Game.screenWidth, Zoom.lineHeight + 2, 0x000000, g);
			Game.font.drawString(g, text, Game.screenWidth / 2, 1, 2);
		}
	}
}

package app.net;

import javax.microedition.lcdui.Graphics;

/** A short status text over the top of every screen, for three seconds. */
public final class StatusBar {
	private String text;
	private long until;

	public void show(String text) {
		this.text = text;
		// A new text restarts the three seconds.
		until = System.currentTimeMillis() + 3000;
	}

	public void paint(Graphics g) {
		if (text != null && System.currentTimeMillis() < until) {
			// The black band is one text line plus 2 pixels high.
			DrawUtil.fillRect(0, 0, GameEngine.screenWidth, Config.lineHeight + 2, 0x000000, g);
			GameEngine.font.drawString(g, text, GameEngine.screenWidth / 2, 1, 2);
		}
	}
}

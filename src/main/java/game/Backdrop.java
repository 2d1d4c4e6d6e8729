package game;

import javax.microedition.lcdui.Graphics;

/** The scenery behind the login box: a sky, clouds that drift across it and the hills in front. */
public final class Backdrop {
	private int frame;
	private int period = 1;

	/** How many ticks a cloud takes to drift one pixel. */
	public void setState(int ticks) {
		// Ticks 0 to 12 give 1 and 13 gives 2; the +1 keeps period above zero for the division in
		// drawBackground.
		period = ticks / 13 + 1;
	}

	public void update() {
		frame++;
	}

	public void drawBackground(Graphics g) {
		int height = Game.viewHeight;
		for (int y = 0; y < height; y += 4) {
			// Green rises down the sky: at y = height / 2 it gains 0x30 << 8, from 0x60 to 0x90.
			Background.fill(0, y, Game.screenWidth, 4, 0x1060a0 + (y * 0x60 / height << 8), g);
		}
		g.setColor(0xffffff);
		int drift = frame / period;
		for (int i = 0; i < 3; i++) {
			// Wraps over width + 40, then shifts left by 40, so a 40-wide cloud enters from fully
			// off the left edge.
			int x = (i * Game.screenWidth / 3 + drift) % (Game.screenWidth + 40) - 40;
			g.fillArc(x, 20 + i * 25, 40, 16, 0, 360);
		}
	}

	public void drawForeground(Graphics g) {
		int height = Game.viewHeight;
		g.setColor(0x2d7a2d);
		g.fillArc(-Game.screenWidth / 2, height - 60, Game.screenWidth * 2, 140, 0, 180);
		Background.fill(0, height - 20, Game.screenWidth, 20, 0x2d7a2d, g);
	}
}

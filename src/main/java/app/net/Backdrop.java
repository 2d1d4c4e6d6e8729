package app.net;

import javax.microedition.lcdui.Graphics;

/** The scenery behind the login box: a sky, clouds that drift across it and the hills in front. */
public final class Backdrop {
	private int frame;
	private int period = 1;

	/** How many ticks a cloud takes to drift one pixel. */
	public void setMode(int ticks) {
		// period is at least 1 for ticks from 0 up, so drift never divides by zero. For example,
		// 26 ticks give 3.
		period = ticks / 13 + 1;
	}

	public void update() {
		frame++;
	}

	public void paint(Graphics g) {
		int height = GameEngine.screenHeight;
		for (int y = 0; y < height; y += 4) {
			// The sky is drawn in 4-pixel bands, with green rising from 0x60 towards 0xbf down the
			// screen. At half height it adds 0x30.
			DrawUtil.fillRect(0, y, GameEngine.screenWidth, 4, 0x1060a0 + (y * 0x60 / height << 8), g);
		}
		g.setColor(0xffffff);
		int drift = frame / period;
		for (int i = 0; i < 3; i++) {
			// The drift wraps over width + 40 and is shifted by -40, so a 40-wide cloud slides in
			// from off the left edge. On a 240-wide screen x runs from -40 to 239.
			int x = (i * GameEngine.screenWidth / 3 + drift) % (GameEngine.screenWidth + 40) - 40;
			g.fillArc(x, 20 + i * 25, 40, 16, 0, 360);
		}
	}

	public void paintOverlay(Graphics g) {
		int height = GameEngine.screenHeight;
		g.setColor(0x2d7a2d);
		g.fillArc(-GameEngine.screenWidth / 2, height - 60, GameEngine.screenWidth * 2, 140, 0, 180);
		DrawUtil.fillRect(0, height - 20, GameEngine.screenWidth, 20, 0x2d7a2d, g);
	}
}

package app.net;

import javax.microedition.lcdui.Graphics;

/** The board game's scene, entered with its own transition. */
public final class FadeTransition extends GameScene {
	public static FadeTransition instance;

	public static FadeTransition getInstance() {
		return instance == null ? instance = new FadeTransition() : instance;
	}

	public void fadeTo(int state) {
		// Sets Config.mode, a static shared with the area picker, so the value holds for every
		// screen.
		mode = state;
	}

	public void paint(Graphics g) {
		render(g);
	}

	public void update() {
	}
}

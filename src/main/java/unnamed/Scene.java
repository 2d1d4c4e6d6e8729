package unnamed;

import javax.microedition.lcdui.Graphics;

/** The board of the mini-game. */
public final class Scene extends GameScreen {
	public static Scene instance;

	public static Scene getInstance() {
		return instance == null ? instance = new Scene() : instance;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** The board as the transition shows it. */
	public void drawTransition(Graphics g) {
		paint(g);
	}

	public void update() {
	}
}

package game;

/** The board game's scene, entered with its own transition. */
public final class BattleScreen extends HudScreen {
	public static BattleScreen instance;

	public static BattleScreen getInstance() {
		return instance == null ? instance = new BattleScreen() : instance;
	}

	public void setState(int state) {
		screenState = state;
	}

	/** The board as the transition shows it. */
	public void paintTransition(javax.microedition.lcdui.Graphics g) {
		paint(g);
	}

	public void updateLogic() {
	}
}

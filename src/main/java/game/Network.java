package game;

/** The lobby of the board game, where the players at the table are listed. */
public final class Network extends HudScreen {
	public static Network instance;

	public static Network getInstance() {
		return instance == null ? instance = new Network() : instance;
	}

	public void updateLogic() {
	}
}

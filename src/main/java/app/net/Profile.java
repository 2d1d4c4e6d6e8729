package app.net;

/** The room of the board game, where the players at the table are listed. */
public final class Profile extends GameScene {
	public static Profile instance;

	public static Profile getInstance() {
		return instance == null ? instance = new Profile() : instance;
	}

	public void update() {
	}
}

package unnamed;

/** The room of the board game, where a table is chosen. */
public final class Profile extends GameScreen {
	public static Profile instance;

	public static Profile getInstance() {
		return instance == null ? instance = new Profile() : instance;
	}

	public void update() {
	}
}

package unnamed;

/** A screen entered with the box-wipe transition. */
public final class ScreenC extends GameScreen {
	public static ScreenC instance;

	/**
	 * Created on the first call; every later call returns that same screen.
	 */
	public static ScreenC getInstance() {
		return instance == null ? instance = new ScreenC() : instance;
	}

	/**
	 * Does nothing on a tick.
	 */
	public void update() {
	}
}

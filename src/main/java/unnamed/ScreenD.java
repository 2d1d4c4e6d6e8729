package unnamed;

/** A screen entered with the box-wipe transition. */
public final class ScreenD extends GameScreen {
	public static ScreenD instance;

	/**
	 * Created on the first call; every later call returns that same screen.
	 */
	public static ScreenD getInstance() {
		return instance == null ? instance = new ScreenD() : instance;
	}

	/**
	 * Does nothing on a tick.
	 */
	public void update() {
	}
}

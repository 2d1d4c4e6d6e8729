package game;

/** A screen entered with the box-wipe transition. */
public final class MapScreen {
	/**
	 * Static, so one such screen is held for the whole program.
	 */
	public static Zoom screen;
}

package game;

/** A screen entered with the box-wipe transition. */
public final class TitleScreen {
	/**
	 * Static: one screen at a time for the whole program.
	 */
	public static Zoom screen;
}

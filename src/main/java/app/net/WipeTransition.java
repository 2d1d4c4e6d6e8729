package app.net;

/** A screen entered with the box-wipe transition. */
public final class WipeTransition {
	/**
	 * Null until a screen is assigned.
	 */
	public static GameScene instance;
}

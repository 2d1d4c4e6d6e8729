package app.net;

/** A screen entered with the box-wipe transition. */
public final class CircleTransition {
	/**
	 * One screen for the whole program; null until assigned.
	 */
	public static GameScene instance;
}

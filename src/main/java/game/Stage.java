package game;

/** The character walking behind the login box: where it starts. */
public final class Stage {
	/**
	 * The walk begins here; nothing in this class moves it.
	 */
	public int startX;
	public int startY;
}

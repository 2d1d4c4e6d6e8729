package unnamed;

/** A panel of the screen: whether it shows, and its height. */
public final class Panel {
	/**
	 * Both start at the defaults: hidden and height 0.
	 */
	public boolean visible;
	public int height;
}

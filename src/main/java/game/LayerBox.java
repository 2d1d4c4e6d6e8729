package game;

/** A layer of the screen: whether it shows, and its height. */
public final class LayerBox {
	/**
	 * Starts false, so a new layer stays hidden until something shows it.
	 */
	public boolean visible;
	public int height;
}

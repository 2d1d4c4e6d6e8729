package app.net;

/** A layer of the screen: whether it shows, and its height. */
public final class Panel {
	public boolean visible;
	public int height;
}

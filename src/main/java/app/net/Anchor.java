package app.net;

/** Where a line of text stands: its point and its alignment (0 left, 1 right, 2 centred). */
public final class Anchor {
	public int x;
	public int y;
	/**
	 * The alignment code that BitmapFont.drawString takes as its align.
	 */
	public int anchor;

	public Anchor(int x, int y, int anchor) {
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}
}

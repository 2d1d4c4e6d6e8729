package unnamed;

/** The ticker line: its text scrolls to the left, pixel by pixel, and comes back in from the right. */
public final class ScrollingText {
	public String text = "";
	public int width;
	public int offset;

	public void setText(String text) {
		this.text = text;
		width = Game.statusFont.stringWidth(text);
		offset = 0;
	}

	/**
	 * Once the whole text has gone off the left, offset restarts at -margin so the text comes back
	 * in from the right. With width 100 and margin 20, offset goes 100, then -20.
	 */
	public void scroll(int margin) {
		if (++offset > width) {
			offset = -margin;
		}
	}
}

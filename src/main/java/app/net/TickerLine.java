package app.net;

/** The ticker line: its text scrolls to the left, pixel by pixel, and comes back in from the right. */
public final class TickerLine {
	public String text = "";
	/** The text's width. */
	public int ticks;
	public int offset;

	public void setText(String text) {
		this.text = text;
		ticks = GameEngine.titleRenderer.stringWidth(text);
		offset = 0;
	}

	public void advance(int margin) {
		// The offset runs from 1 up to the width, then jumps to -margin. With a width of 50 and a
		// margin of 10, it goes to -10 after 50.
		if (++offset > ticks) {
			offset = -margin;
		}
	}
}

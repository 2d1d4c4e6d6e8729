package game;

/** The ticker line: its text scrolls to the left, pixel by pixel, and comes back in from the right. */
public final class TickerLine {
	public String text = "";
	public int textWidth;
	public int offset;

	public void setText(String text) {
		this.text = text;
		textWidth = Game.statusFont.stringWidth(text);
		offset = 0;
	}

	public void scroll(int margin) {
		// Example: width 50, margin 20. The offset runs 0 to 50, then restarts at -20.
		if (++offset > textWidth) {
			offset = -margin;
		}
	}
}

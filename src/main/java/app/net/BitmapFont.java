package app.net;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A text font in one colour, drawn with the device's font. Alignment: 0 left, 1 right, 2 centred on x. */
public final class BitmapFont {
	private final Font font;
	private final int color;

	public BitmapFont(int size, int color) {
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		this.color = color;
	}

	public void drawString(Graphics g, String text, int x, int y, int align) {
		g.setFont(font);
		g.setColor(color);
		// Text is always anchored at its top edge. Only the horizontal anchor changes.
		g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/** The text broken into lines no wider than width, at spaces where it can. */
	public String[] wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = start + 1;
			int lastSpace = -1;
			// end grows while start..end fits and the last character taken is not a newline.
			while (end <= text.length() && font.substringWidth(text, start, end - start) <= width && text.charAt(end - 1) != '\n') {
				if (text.charAt(end - 1) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			// end steps back to the last fitting end, or onto the newline.
			end--;
			// The line breaks at the last space only when it was cut mid-text, not at a newline or
			// the end.
			if (end < text.length() && text.charAt(end) != '\n' && lastSpace > start) {
				end = lastSpace;
			}
			// A character wider than width still makes progress, one character per line.
			if (end <= start) {
				end = start + 1;
			}
			lines.addElement(text.substring(start, end).trim());
			// A newline is skipped, so it does not start the next line.
			start = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}

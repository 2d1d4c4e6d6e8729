package game;

/** The colours of the panels: text, shade, fill and border. */
public final class Palette {
	/**
	 * Fill and border hold the same values as Painter's PANEL and BORDER.
	 */
	public static final int[] colors = {0x000000, 0x7a2e00, 0xfff1cc, 0x8a5a2b};
}

package game;

import javax.microedition.lcdui.Image;

/** An icon sheet of the units (five rows of frames); one not loaded has the id -1. */
public final class IconImage {
	/**
	 * Starts at -1, so a newly made sheet counts as not loaded.
	 */
	public int id = -1;
	public Image image;
	public int width;
	public int height;
}

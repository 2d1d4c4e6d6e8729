package unnamed;

import javax.microedition.lcdui.Image;

/** A loaded sheet of frames; resourceId -1 where its image could not be had. */
public final class SpriteSheet {
	/**
	 * Stays -1 until a load sets it.
	 */
	public int resourceId = -1;
	public int width;
	public int height;
	public Image image;
}

package game;

import javax.microedition.lcdui.Image;

/** The images shared by the screens. */
public final class ImageCache {
	/**
	 * One static image, read and replaced by every screen that uses it.
	 */
	public static Image sharedImage;
}

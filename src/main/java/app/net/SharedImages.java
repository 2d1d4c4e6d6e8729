package app.net;

import javax.microedition.lcdui.Image;

/** The images shared by the screens. */
public final class SharedImages {
	/**
	 * Null until a screen assigns an image; every screen reads this one field.
	 */
	public static Image mapImage;
}

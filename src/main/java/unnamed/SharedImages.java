package unnamed;

import javax.microedition.lcdui.Image;

/** Images that several screens share. */
public final class SharedImages {
	/**
	 * Starts null; every screen reads this one field.
	 */
	public static Image frameImage;
}

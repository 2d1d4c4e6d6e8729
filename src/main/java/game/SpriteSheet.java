package game;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A sheet of equal frames cut from one image, drawn frame by frame. */
public final class SpriteSheet {
	private static Hashtable prepared = new Hashtable();
	public final Image image;
	public final int frameWidth;
	public final int frameHeight;
	public final int frameCount;

	public SpriteSheet(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// Whole frames only. Example: a 100x40 image with 32x16 frames gives 3 * 2 = 6, and the
		// partial edges are dropped.
		frameCount = image.getWidth() / frameWidth * (image.getHeight() / frameHeight);
	}

	/** Loads the sheet of the image in the images' folder ahead of its use; one that can't be read stays unloaded. */
	public static void preload(String name, int frameWidth, int frameHeight) {
		try {
			// A second preload of the same name replaces the sheet. On failure, nothing is stored.
			prepared.put(name, new SpriteSheet(Image.createImage(Messages.getImagePath() + name), frameWidth, frameHeight));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A sheet of the open image pack, each frame the size given. */
	public static SpriteSheet create(String name, int frameWidth, int frameHeight) {
		return new SpriteSheet(Animator.load(name), frameWidth, frameHeight);
	}

	public void drawPart(int frame, int x, int y, int anchor, Graphics g) {
		drawFrame(frame, x, y, 0, anchor, g);
	}

	/** Draws the frame; a sheet with fewer frames (a placeholder) repeats them. */
	public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
		// Example with 6 frames: frame 7 draws frame 1. A frame larger than the image makes
		// frameCount 0, and this throws.
		frame %= frameCount;
		int columns = image.getWidth() / frameWidth;
		// Row-major: with 3 columns, frame 4 is at column 1, row 1.
		g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
	}
}

package game;

import javax.microedition.lcdui.Image;

/** The loading box shown while a screen loads its images, and what stands for an image that can't be loaded. */
public final class Animator {
	public static void begin(String text) {
		showLoading(text);
	}

	public static void end() {
		Game.closeDialog();
	}

	public static void showLoading(String text) {
		Game.showMessage(text);
		// Set after showMessage, so it marks the box that call has just opened.
		Game.activeDialog.waiting = true;
	}

	public static void endLoading() {
		Game.closeDialog();
	}

	/** An image of the jar; an 8 by 8 placeholder where it can't be loaded. */
	public static Image load(String name) {
		try {
			return Image.createImage(Messages.getImagePath() + name);
		} catch (Exception e) {
			// Any failure, a missing file included, gives one 8 by 8 frame instead of an
			// exception.
			return placeholder(1, 8, 8);
		}
	}

	/** What stands for a picture whose name is hidden: the frames of the size, each an outlined box. */
	public static Image placeholder(int frames, int width, int height) {
		int[] pixels = new int[frames * width * height];
		for (int i = 0; i < pixels.length; i++) {
			// Column within its own frame: with frames 2 and width 8, i = 27 gives 27 % 16 % 8 =
			// 3.
			int x = i % (frames * width) % width;
			int y = i / (frames * width);
			// Opaque on the border of each frame, fully transparent (0) inside.
			pixels[i] = x == 0 || x == width - 1 || y == 0 || y == height - 1 ? 0xffffcc00 : 0;
		}
		return Image.createRGBImage(pixels, frames * width, height, true);
	}
}

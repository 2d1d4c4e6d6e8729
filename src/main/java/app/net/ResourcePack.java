package app.net;

import javax.microedition.lcdui.Image;

/** The image pack images are loaded from, and what stands for an image that can't be loaded. */
public final class ResourcePack {
	private static String pack = "";

	/** Images are loaded from the pack's folder until it is closed. */
	public static void open(String name) {
		pack = name;
	}

	public static void close() {
		pack = "";
	}

	/** An image of the open pack; an 8 by 8 placeholder where it can't be loaded. */
	public static Image loadImage(String name) {
		try {
			// Pack and name are joined as given, so a pack name carries its own trailing slash.
			return Image.createImage(Messages.imagePath() + pack + name);
		} catch (Exception e) {
			return placeholder(1, 8, 8);
		}
	}

	/** What stands for a picture whose name is hidden: the frames of the size, each an outlined box. */
	public static Image placeholder(int frames, int width, int height) {
		int[] pixels = new int[frames * width * height];
		for (int i = 0; i < pixels.length; i++) {
			// The column within one frame, e.g. width 8 and 2 frames: pixel 11 is column 3 of the
			// second frame.
			int x = i % (frames * width) % width;
			int y = i / (frames * width);
			// Everything inside the outline has alpha 0, so it is transparent.
			pixels[i] = x == 0 || x == width - 1 || y == 0 || y == height - 1 ? 0xffffcc00 : 0;
		}
		return Image.createRGBImage(pixels, frames * width, height, true);
	}
}

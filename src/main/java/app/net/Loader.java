package app.net;

import javax.microedition.lcdui.Image;

/** The loading box shown while a screen loads its images, and what stands for an image that can't be loaded. */
public final class Loader {
	public static void show(String text) {
		GameEngine.showWaitingText(text);
	}

	public static void hide() {
		GameEngine.closeDialog();
	}

	/** What stands for a picture whose name is hidden: the frames of the size, each an outlined box. */
	public static Image placeholder(int frames, int width, int height) {
		int[] pixels = new int[frames * width * height];
		for (int i = 0; i < pixels.length; i++) {
			int x = i % (frames * width) % width;
			int y = i / (frames * width);
			pixels[i] = x == 0 || x == width - 1 || y == 0 || y == height - 1 ? 0xffffcc00 : 0;
		}
		return Image.createRGBImage(pixels, frames * width, height, true);
	}
}

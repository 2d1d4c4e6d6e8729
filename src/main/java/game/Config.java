package game;

/** The blink counter of the status line, and the cursor of the board game. */
public final class Config {
	public static int frame;
	public static int cursor;

	public static void updateFrame() {
		// This counts up without bound, and the int wraps to negative after 2^31 - 1 steps.
		frame++;
	}
}

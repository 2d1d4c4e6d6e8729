package unnamed;

/** Counts the half seconds, for what blinks. */
public final class FrameCounter {
	public static int count;

	public static void update() {
		// From the wall clock, so two calls within one half second agree.
		count = (int) (System.currentTimeMillis() / 500);
	}
}

package app.net;

import java.util.Random;

/** Random numbers in a range. */
public final class StringUtil {
	private static StringUtil instance;
	private final Random random = new Random();

	public static StringUtil getInstance() {
		return instance == null ? instance = new StringUtil() : instance;
	}

	/** A number from low to high, both included. */
	public int nextInt(int low, int high) {
		// high must not be below low: nextInt(5, 5) always gives 5.
		return low + random.nextInt(high - low + 1);
	}
}

package unnamed;

import java.util.Random;

/** Random numbers in a range. */
public final class Rng {
	private static Rng instance;
	private final Random random = new Random();

	public static Rng getInstance() {
		return instance == null ? instance = new Rng() : instance;
	}

	/** A number from low to high, both included. */
	public int nextInt(int low, int high) {
		// nextInt(3, 5) gives 3, 4 or 5. If high is below low, the bound is 0 or less and Random
		// throws.
		return low + random.nextInt(high - low + 1);
	}
}

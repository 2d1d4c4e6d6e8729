package unnamed;

/** The game's clock as the server gives it: hours in fields[0], minutes in fields[2], and a minute offset. */
public final class Clock {
	/**
	 * All values start at 0 until the server sets them.
	 */
	public int[] fields = new int[3];
	public int offset;
}

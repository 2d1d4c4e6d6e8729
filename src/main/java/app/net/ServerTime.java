package app.net;

/** The game's clock as the server gives it: hours in values[0], minutes in values[2], and a minute offset. */
public final class ServerTime {
	/**
	 * All three slots and the offset start at zero.
	 */
	public int[] values = new int[3];
	public int offset;
}

package unnamed;

/** The time left of a timed state, shown by the status line. */
public final class TimeValues {
	/**
	 * Kept as two fields, not as one total.
	 */
	public static int hours;
	public static int minutes;
}

package app.net;

/** The angle the settings start from. */
public final class Orientation {
	/**
	 * Zero until something sets it.
	 */
	public static int angle;
}

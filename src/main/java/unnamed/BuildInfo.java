package unnamed;

/** The tag of this build, sent with the device info. */
public final class BuildInfo {
	/**
	 * Static, so one tag serves the whole program.
	 */
	public static String buildTag = "";
}

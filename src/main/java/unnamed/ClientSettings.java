package unnamed;

/** The option chosen at the start (1-based), sent with the device info. */
public final class ClientSettings {
	/**
	 * 1-based: 1 is the first option; sent as it stands.
	 */
	public static int optionIndex = 1;
}

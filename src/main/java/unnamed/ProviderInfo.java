package unnamed;

/** The tag of the provider that distributes this build, sent with the device info. */
public final class ProviderInfo {
	/**
	 * Starts empty rather than null; writeUTF throws on null.
	 */
	public static String providerTag = "";
}

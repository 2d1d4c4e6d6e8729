package game;

/** The texts of the screens. Their table is encoded and emptied like the other string tables, so every text is empty. */
public final class Messages {
	public static String PASSWORD = "", TIMEOUT = "", USER_NAME = "", backLabel = "", confirmLabel = "", confirmPasswordLabel = "";
	public static String confirmReturnMenu = "", costLabel = "", exitPrompt = "", exitText = "", gainLabel = "", helpLabel = "";
	public static String helpText = "", hideLabel = "", hpSuffix = "", initMessage = "", inputTitle = "", loadingText = "";
	public static String lossLabel = "", noLabel = "", noTarget = "", notAvailableText = "", notConnectedText = "", okLabel = "";
	public static String passwordLabel = "", prefixFor10 = "", prefixFor20 = "", prefixFor40 = "", prefixFor50 = "", profileLabel = "";
	public static String registerConfirmTitle = "", registerLabel = "", rememberLabel = "", rememberOffLabel = "", rememberOnLabel = "";
	public static String fillFields = "", resetPrompt = "", selectText = "", submitLabel = "", usernameLabel = "", websiteLabel = "", yesLabel = "";
	/** The captions of the four areas and the extra entry of the area grid. */
	public static String[] itemNames = {"", "", "", "", ""};
	/**
	 * Four entries each, filled by the same encoded table as the texts above.
	 */
	public static String[] registerErrors = {"", "", "", ""};
	public static String[] valueLabels = {"", "", "", ""};

	/** The folder of the images in the jar. */
	public static String getImagePath() {
		// Images load from the jar's root; resourcePath and baseUrl return this same folder.
		return "/";
	}

	public static String resourcePath() {
		return getImagePath();
	}

	public static String baseUrl() {
		return getImagePath();
	}
}

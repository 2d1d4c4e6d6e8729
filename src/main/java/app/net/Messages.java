package app.net;

/** The texts of the screens. Their table is encoded and emptied like the other string tables, so every text is empty. */
public final class Messages {
	public static String aboutLabel = "", aboutText = "", acceptLabel = "", backText = "", bubbleResource = "", clearLabel = "";
	public static String closeLabel = "", confirmPrompt = "", connectingText = "", declineLabel = "", detailLabel = "", exitLabel = "";
	public static String exitQuestion = "", fillFields = "", findUserPrompt = "", kindLabel10 = "", kindLabel20 = "", kindLabel40 = "", kindLabel50 = "";
	public static String loadingText = "", logoutQuestion = "", menuLabel = "", okLabel = "", passwordLabel = "", registerLabel = "";
	public static String registerNotice = "", rememberLabel = "", rememberOnLabel = "", retypeLabel = "", selectText = "", sendLabel = "";
	public static String settingsLabel = "", softKeyLabel = "", termsLabel = "", termsTitle = "", title = "", userLabel = "";
	/** The captions of the four areas and the extra entry of the area picker. */
	public static String[] mapNames = {"", "", "", "", ""};
	public static String[] registerErrors = {"", "", "", ""};
	public static String[] extraLabels = {"", "", ""};

	/** The folder of the images in the jar. */
	public static String imagePath() {
		// ResourcePack puts this in front of the pack and image names, e.g. "/" + pack + name.
		return "/";
	}

	public static String imageFolder() {
		// Both helpers give the same folder as imagePath, so images and resources share one root.
		return imagePath();
	}

	public static String resourcePath() {
		return imagePath();
	}
}

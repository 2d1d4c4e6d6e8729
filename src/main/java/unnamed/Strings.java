package unnamed;

/** The texts of the screens. Their table is encoded and emptied like the other string tables, so every text is empty. */
public final class Strings {
	public static String aboutLabel = "", accountLabel = "", back = "", backLabel = "", bubbleImages = "", cancelLabel = "";
	public static String clear = "", closeLabel = "", commandLabel = "", confirmLabel = "", confirmText = "", detailLabel = "";
	public static String errorPrefix = "", fillFields = "", exitLabel = "", helpLabel = "", hpGained = "", hpLost = "", hpUnit = "";
	public static String kind10Label = "", kind20Label = "", kind40Label = "", kind50Label = "", loadingText = "", loggingIn = "";
	public static String loginButton = "", loginLabel = "", menuTitle = "", nameLabel = "", noAccountMsg = "", noMatchingTask = "";
	public static String notImplementedMsg = "", okLabel = "", passwordLabel = "", quitLabel = "", registerLabel = "", select = "";
	public static String send = "", shopLabel = "", startLabel = "", submitLabel = "", usernameLabel = "";
	/** The captions of the four areas and the extra entry of the area grid. */
	public static String[] levelNames = {"", "", "", "", ""};
	/**
	 * Holds indexes 0 to 3.
	 */
	public static String[] registerErrors = {"", "", "", ""};
	/**
	 * Holds indexes 0 to 2.
	 */
	public static String[] ownerLabels = {"", "", ""};

	/** The folder of the images in the jar. */
	public static String imagePath() {
		// Image names are joined straight after this path.
		return "/";
	}
}

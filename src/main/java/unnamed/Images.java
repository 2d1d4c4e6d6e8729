package unnamed;

/** The loading box shown while a screen loads its images. */
public final class Images {
	public static void showLoading(String text) {
		Game.showWaiting(text);
	}

	public static void endLoad() {
		Game.hideAlert();
	}
}

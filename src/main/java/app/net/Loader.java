package app.net;

/** The loading box shown while a screen loads its images. */
public final class Loader {
	public static void show(String text) {
		GameEngine.showWaitingText(text);
	}

	public static void hide() {
		GameEngine.closeDialog();
	}

}

package app.net;

/** The choices on the world's screen. */
public final class UiState {
	/** The player chosen on the map is let go. */
	public static void reset() {
		WorldScene.selected = null;
	}
}

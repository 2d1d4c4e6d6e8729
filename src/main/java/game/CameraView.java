package game;

/** The view that follows a character on its stage. */
public final class CameraView {
	private static CameraView instance;
	public Stage stage;
	public int targetX;
	public int targetY;
	public int x;
	public int y;

	public static CameraView getInstance() {
		return instance == null ? instance = new CameraView() : instance;
	}

	/** Centres the view on the stage's character. */
	public void refresh() {
		// A stage must be set before this; with none it throws.
		x = stage.startX - targetX / 2;
		y = stage.startY - targetY / 2;
	}
}

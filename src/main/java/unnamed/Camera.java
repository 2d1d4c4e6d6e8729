package unnamed;

/** The view that follows a character on its stage. */
public final class Camera {
	private static Camera instance;
	public StageDefinition stage;
	public int viewWidth;
	public int viewHeight;
	public int x;
	public int y;

	public static Camera getInstance() {
		return instance == null ? instance = new Camera() : instance;
	}

	/** Centres the view on the stage's character. */
	public void refresh() {
		// stage must be set; near an edge x or y go negative: startX 50 with viewWidth 240 gives
		// -70.
		x = stage.startX - viewWidth / 2;
		y = stage.startY - viewHeight / 2;
	}
}

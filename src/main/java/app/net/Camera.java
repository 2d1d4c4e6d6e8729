package app.net;

/** The view that follows a character on its stage. */
public final class Camera {
	private static Camera instance;
	public StageDefinition target;
	public int offsetX;
	public int offsetY;
	public int x;
	public int y;

	public static Camera getInstance() {
		return instance == null ? instance = new Camera() : instance;
	}

	/** Centres the view on the stage's character. */
	public void snap() {
		// offsetX and offsetY serve as the view's size; half of each is taken off to centre.
		x = target.x - offsetX / 2;
		y = target.targetX - offsetY / 2;
	}
}

package app.net;

/** The area's world, once the server takes the player into an area. */
public final class WorldScene extends GameScene {
	public static WorldScene instance;

	public static WorldScene getInstance() {
		return instance == null ? instance = new WorldScene() : instance;
	}

	public void update() {
	}
}

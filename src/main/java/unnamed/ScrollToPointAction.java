/*
 * Divides the point by the tile size to get the scroll target in tiles, then switches the world to
 * state 1 with the scroll step.
 */
package unnamed;

public final class ScrollToPointAction implements Action
{
	private World scene;
	private final Point target;

	ScrollToPointAction( World aIScene, Point point )
	{
		scene = aIScene;
		target = point;
	}



	public final void execute()
	{
		World.scrollTarget.x = target.x / Session.tileSize;
		World.scrollTarget.y = target.y / Session.tileSize;
		World.setState( scene, (byte) 1, World.scrollStep );
	}
}

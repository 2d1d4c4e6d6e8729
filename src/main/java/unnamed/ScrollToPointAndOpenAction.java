/*
 * Resets the canvas idle counter, sets the scroll target to the point divided by the tile size,
 * and opens the world at the undivided point.
 */
package unnamed;

import DucHuy.GameMidlet;

public final class ScrollToPointAndOpenAction implements Action
{
	private World scene;
	private final Point target;

	ScrollToPointAndOpenAction( World aIScene, Point point )
	{
		scene = aIScene;
		target = point;
	}



	public final void execute()
	{
		GameMidlet.canvas.idleTicks = 0;
		World.scrollTarget.x = target.x / Session.tileSize;
		World.scrollTarget.y = target.y / Session.tileSize;
		World.openAt( scene, target );
	}
}

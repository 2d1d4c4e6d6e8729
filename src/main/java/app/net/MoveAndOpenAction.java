/*
 * Resets the canvas hold counter and stores the unit's position as tile coordinates in
 * World.target, then moves the world to that point.
 */
package app.net;

import app.net.DucHuy.GameMidlet;

final public class MoveAndOpenAction implements Action {
    private World screen;
    private final Unit point;

    MoveAndOpenAction(final World screen, final Unit point) {
      this.screen = screen;
      this.point = point;
    }

    public final void execute() {
      GameMidlet.mainCanvas.holdTicks = 0;
      World.target.x = (point.x / GameState.tileSize);
      World.target.y = (point.y / GameState.tileSize);

      World.moveTo(this.screen, point);
    }
}

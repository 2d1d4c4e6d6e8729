/*
 * Sets World.target to the unit's tile and starts world action 1 with the default target.
 */
package app.net;

final public class MoveToPointAction implements Action {
  private World screen;
  private final Unit point;

  MoveToPointAction(final World screen, final Unit point) {
    this.screen = screen;
    this.point = point;
  }

  @Override
  public final void execute() {
    // Integer division truncates to a tile, so x=70 with tileSize 16 gives tile 4.
    World.target.x = point.x / GameState.tileSize;
    World.target.y = point.y / GameState.tileSize;

    World.beginAction(screen, (byte)1, World.defaultTarget);
  }
}

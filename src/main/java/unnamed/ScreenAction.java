/*
 * Closes ClientInfo first, then dispatches the stored pageId to Game.target through
 * EventDispatcher.
 */
package unnamed;

public final class ScreenAction implements Action {
  private short pageId;

  public ScreenAction(short pageId) {
    this.pageId = pageId;
  }

  public final void execute() {
    ClientInfo.getInstance().close();
    EventDispatcher.getInstance().dispatch(Game.target, this.pageId);
  }
}

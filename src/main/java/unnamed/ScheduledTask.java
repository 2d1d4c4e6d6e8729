/*
 * When value is nonzero or Session.mode is -1, execute shows unit info for id; in every case it
 * then closes ClientInfo.
 */
package unnamed;

public final class ScheduledTask implements Action {
  private int   value;
  private short id;

  public ScheduledTask(final GameEngine engine, int value, short id) {
    this.value = value;
    this.id = id;
  }

  public final void execute() {
    if (this.value != 0 || Session.mode == -1) {
      GameEngine.showUnitInfo(this.id);
    }

    ClientInfo.getInstance().close();
  }
}

/*
 * Sends flag A with value 1 when mode is 0, and flag B with value 1 for any other mode, then
 * closes the dialog.
 */
package app.net;

final public class SetFlagAction implements Action {
  private final byte mode;

  SetFlagAction(final byte mode) {
    this.mode = mode;
  }

  public final void execute() {
    if (mode == 0) {
      StatsReporter.getInstance().sendFlagA(1);
    } else {
      StatsReporter.getInstance().sendFlagB(1);
    }
    GameEngine.closeDialog();
  }
}

/*
 * Closes the dialog first, then reports level code 9 through the stats reporter.
 */
package app.net;

final public class ReturnToTitleAction implements Action {
  ReturnToTitleAction() {
  }

  @Override
  public final void execute() {
    GameEngine.closeDialog();
    StatsReporter.getInstance().sendLevelCode(9);
  }
}

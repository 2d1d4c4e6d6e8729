package app.net;

final public class SetFlagAction implements Action {
  private final byte mode;

  SetFlagAction(final byte mode) {
    this.mode = mode;
  }

  public final void execute() {
    final byte mode = this.mode;
    if (mode == 0) {
      StatsReporter.getInstance().sendSlotCode(1);
    } else {
      StatsReporter.getInstance().sendMarkCode(1);
    }
    GameEngine.closeDialog();
  }
}

package app.net;

final public class SetFlagAction implements Action {
  private final byte mode;

  SetFlagAction(final byte mode) {
    this.mode = mode;
  }

  public final void execute() {
    final byte mode = this.mode;
    if (mode == 0) {
      EventSender.getInstance().sendSlotCode(1);
    } else {
      EventSender.getInstance().sendMarkCode(1);
    }
    GameEngine.closeDialog();
  }
}

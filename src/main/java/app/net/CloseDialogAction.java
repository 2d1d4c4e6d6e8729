package app.net;

final public class CloseDialogAction implements Action {
  private final ItemCount target;

  CloseDialogAction(final ItemCount target) {
    this.target = target;
  }

  @Override
  public final void execute() {
    final ItemCount target = this.target;
    ActionSender.getInstance().sendShort(target.id);
    GameEngine.closeDialog();
  }
}

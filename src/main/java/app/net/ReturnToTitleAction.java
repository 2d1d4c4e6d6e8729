package app.net;

final public class ReturnToTitleAction implements Action {
  ReturnToTitleAction() {
  }

  @Override
  public final void execute() {
    GameEngine.closeDialog();
    EventSender.getInstance().sendLevelCode(9);
  }
}

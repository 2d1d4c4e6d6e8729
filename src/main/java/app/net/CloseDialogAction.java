/*
 * Sends the target's id as a short through the action sender, then closes the dialog.
 */
package app.net;

final public class CloseDialogAction implements Action {
  private final ItemCount target;

  CloseDialogAction(final ItemCount target) {
    this.target = target;
  }

  @Override
  public final void execute() {
    ActionSender.getInstance().sendShort(target.id);
    GameEngine.closeDialog();
  }
}

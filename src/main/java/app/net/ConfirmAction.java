/*
 * Shows the engine's confirm prompt with a CloseDialogAction for the target, which sends the
 * target's id and closes the dialog when it runs.
 */
package app.net;

final public class ConfirmAction implements Action {
  private Config context;
  private final ItemCount target;

  ConfirmAction(final Config context, final ItemCount target) {
    this.context = context;
    this.target = target;
  }

  @Override
  public final void execute() {

    GameEngine.confirm(Messages.confirmPrompt, new CloseDialogAction(target));
  }
}

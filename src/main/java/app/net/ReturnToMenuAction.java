/*
 * Action that shows the menu through Config when executed.
 */
package app.net;

final public class ReturnToMenuAction implements Action {
  ReturnToMenuAction() {
  }

  @Override
  public final void execute() {
    Config.showMenu();
  }
}

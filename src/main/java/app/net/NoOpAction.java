/*
 * Action whose execute does nothing, for places that require an Action.
 */
package app.net;

final public class NoOpAction implements Action {
  NoOpAction() {
  }

  @Override
  public final void execute() {
  }
}

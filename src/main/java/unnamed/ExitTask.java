/*
 * Action whose execute only logs the game engine out.
 */
package unnamed;

public final class ExitTask implements Action {
  ExitTask() {
  }

  public final void execute() {
    GameEngine.logout();
  }
}

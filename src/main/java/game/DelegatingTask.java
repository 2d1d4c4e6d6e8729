/*
 * Wraps another Action and forwards each execute call to it unchanged.
 */
package game;

public final class DelegatingTask implements Action {
  private final Action inner;

  DelegatingTask(Action inner) {
      this.inner = inner;
  }

  public final void execute() {
      inner.execute();
  }
}

/*
 * Wraps another Action and forwards each execute call to it unchanged.
 */
package unnamed;

public final class DelegatingTask
        implements Action {

    private final Action delegate;

    DelegatingTask(Action delegate) {
        this.delegate = delegate;
    }

    public final void execute() {
        delegate.execute();
    }
}

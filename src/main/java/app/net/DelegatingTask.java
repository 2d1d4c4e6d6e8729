package app.net;

/**
 * Action wrapper whose execute() simply forwards to the Action given at construction.
 */
public final class DelegatingTask implements Action {
    private final Action target;

    DelegatingTask(Action p) {
        this.target = p;
    }

    @Override
    public final void execute() {
        this.target.execute();
    }
}

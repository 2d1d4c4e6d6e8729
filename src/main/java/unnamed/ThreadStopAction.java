package unnamed;

import DucHuy.GameMidlet;

public final class ThreadStopAction implements Action {
    ThreadStopAction(ControlScreen screen) {
    }

    public final void execute() {
        GameMidlet.instance.thread.interrupt();
    }
}

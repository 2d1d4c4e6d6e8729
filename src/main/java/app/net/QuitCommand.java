package app.net;

import app.net.DucHuy.GameMidlet;

public final class QuitCommand implements Action {
    public final void execute() {
        GameMidlet.instance.thread.interrupt();
    }

    QuitCommand(Parent back) {
    }
}

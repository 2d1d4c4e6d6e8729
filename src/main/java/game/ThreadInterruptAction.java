/*
 * Interrupts the worker thread held by GameMidlet.instance when executed.
 */
package game;

import game.DucHuy.GameMidlet;

public final class ThreadInterruptAction implements Action {

    ThreadInterruptAction(WaitScreen screen) {}

    public final void execute() {
        (GameMidlet.instance.worker).interrupt();
    }
}

/*
 * Thread that runs a Task for the template count times, calling BattleManager.prepare before each
 * run and sleeping 1300 ms after it; an interrupt ends the remaining runs.
 */
package game;

public final class RepeatTask extends Thread {

    private final int count;

    private final EntityTemplate level;

    RepeatTask(Context2 context, int count, EntityTemplate level) {
        this.count = count;
        this.level = level;
    }

    public final void run() {
        try {
            for (int i = 0; i < this.count; i++) {
                BattleManager.prepare();
                (new Task(this.level)).execute();
                Thread.sleep(1300L);
            }
        } catch (InterruptedException interruptedException) {}
    }
}

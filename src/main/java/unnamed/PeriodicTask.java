package unnamed;

public final class PeriodicTask extends Thread {

    private final int repeatCount;
    private final EntityTemplate task;

    PeriodicTask(Scheduler scheduler, int x, EntityTemplate entityTemplate) {
        repeatCount = x;
        task = entityTemplate;
    }

    public final void run() {
        try {
            for (int i = 0; i < repeatCount; i++) {
                World.update();
                new TemplateTask(task).execute();
                Thread.sleep(1300L);
            }
        } catch (InterruptedException ignored) {
        }
    }
}

/*
 * Runs a new Spawn of the stored template count times, drawing a World id before each run and
 * sleeping 1.3 seconds after it.
 */
package unnamed;

public final class RepeatedTaskThread extends Thread{

    public final void run()
    {
        try
        {
            for(int i = 0;i < count;i++)
            {
                World.nextId();
                Spawn sp = new Spawn(task);
                sp.execute();
                // An interrupt here quietly ends the remaining runs.
                Thread.sleep(1300);
            }
        } catch (InterruptedException e) {}
    }

    private final int count;
    private final EntityTemplate task;

    RepeatedTaskThread(Host skin, int n, EntityTemplate u)
    {
        this.count = n;
        this.task = u;
    }

}

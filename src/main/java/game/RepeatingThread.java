/*
 * Background thread that runs a turn for the given level a fixed number of times, preparing a
 * request before each and pausing 1.3 seconds after each.
 */
package game;

public final class RepeatingThread
  extends Thread
{
  RepeatingThread(Context context, int repeats, Level target)
  {
    count = repeats;
    level = target;
  }
  
  public final void run()
  {
    try
    {
      // An interrupt during a pause ends all remaining repeats, because the catch sits outside the
      // loop.
      for (int i = 0; i < count; i++)
      {
        BattleManager.prepareRequest();
        TurnExecutor executor = new TurnExecutor(level);
        executor.run();
        Thread.sleep(13 * 100);
      }
    }
    catch (InterruptedException interruptedexception) {}
  }
  
  private final int count;
  private final Level level;
}

/*
 * Background thread that prepares a request, then asks for an action with the returned count and
 * the index given at construction.
 */
package game;

public final class IndexedThread
  extends Thread
{
  IndexedThread(BattleManager manager, int value)
  {
    index = value;
  }
  
  public final void run()
  {
    int perTurnCount = BattleManager.prepareRequest();
    BattleManager.requestAction(perTurnCount, index);
  }
  
  private final int index;
}

/*
 * Background thread that prepares a request and asks for a reload with the id it returns.
 */
package game;

public final class ReloadThread
  extends Thread
{
  ReloadThread(BattleManager manager)
  {
  }
  
  public final void run()
  {
    int requestId = BattleManager.prepareRequest();
    BattleManager.requestReload(requestId);
  }
}

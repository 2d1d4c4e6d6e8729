/*
 * Looks up the level for an order's base, then scans the shared troop list for troops whose frame
 * sits at that level with offsetY 5 and a positive count. Each match clears the order's pending
 * flag and sends target and action requests; with no match a no-target message is shown instead.
 */
package game;

public final class BattleTask
  implements Action
{
  BattleTask(BattleManager manager, Order order)
  {
    this.manager = manager;
    this.order = order;
  }
  
  public final void execute()
  {
    boolean found = false;
    Level level = BaseTable.getLevel(order.baseId);
    for (int i = 0; i < BattleManager.troops.size(); i++)
    {
      Troop troop = (Troop)BattleManager.troops.elementAt(i);
      SpriteFrame frame = BattleManager.findFrame(troop.frameId);
      if ((frame.offsetX == level.id) && (frame.offsetY == 5) && (troop.count > 0))
      {
        found = true;
        order.pending = false;
        BattleManager.prepareRequest();
        BattleManager.requestTarget(frame.frameId, order.id);
        // The loop does not stop at the first match, so every matching troop triggers its own set
        // of requests.
        manager.requestAction(10, -1);
      }
    }
    if (!found)
    {
      Game.showMessage(Messages.noTarget);
      manager.requestTarget(8, -1);
    }
  }
  
  private BattleManager manager = null;
  private final Order order;
}

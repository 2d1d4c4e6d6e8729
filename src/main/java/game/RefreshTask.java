/*
 * Action that sends ConstTable.first and ConstTable.second through NetworkClient.sendTwoBytes when
 * executed.
 */
package game;

public final class RefreshTask implements Action {
  RefreshTask() {}

  public final void execute() {
    NetworkClient.getInstance().sendTwoBytes(ConstTable.first, ConstTable.second);
  }
}

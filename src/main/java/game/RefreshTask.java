package game;

public final class RefreshTask implements Action {
  RefreshTask() {}

  public final void execute() {
    BattleMessages.getInstance().sendTwoBytes(ConstTable.first, ConstTable.second);
  }
}

package app.net;

public final class UnitPairCommand
  implements Action
{
  private final Unit[] units;
	
  public final void execute()
  {
    if (BlinkTimer.validPair(units)) 
    {
      StatsReporter.getInstance().sendShortByte(units[0].position, units[1].position);
      GameEngine.reset();
      Cleanup.execute();
      GameEngine.pending = null;
    }
  }

  UnitPairCommand(BlinkTimer timer, Unit[] arr) {
    units = arr;
  }
}

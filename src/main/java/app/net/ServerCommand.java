package app.net;

public final class ServerCommand
  implements Action
{
	private int index;
	
  public final void execute()
  {
    StatsReporter.getInstance().sendTraceCode(index);
  }
  
  ServerCommand(GameMenu command, int i) {
    index = i;
  }
}

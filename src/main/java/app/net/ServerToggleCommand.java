package app.net;

public final class ServerToggleCommand
  implements Action
{
  private String name;
	  
  public ServerToggleCommand(GameMenu command, String str)
  {
    name = str;
  }

  public final void execute()
  {
    if (!GameMenu.selected.contains(name)) {
      GameMenu.selected.addElement(name);
      return;
    }
    GameMenu.selected.removeElement(name);
  }
}

package game;

public final class MenuTask
  implements game.Action
{
  MenuTask(Menu menu)
  {
    this.menu = menu;
  }
  
  public final void execute()
  {
    if (ConstTable.selected != null) {
      ServerMessages.getInstance().sendSelection(menu.id, ConstTable.selected.id);
    } else {
      ServerMessages.getInstance().sendSelection(menu.id, -1);
    }
  }
  
  private final Menu menu;
}

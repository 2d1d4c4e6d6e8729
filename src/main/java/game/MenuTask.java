/*
 * Sends the menu's id together with the selected entry's id as text, or "-1" as text when nothing
 * is selected.
 */
package game;

public final class MenuTask
  implements Action
{
  MenuTask(Menu menu)
  {
    this.menu = menu;
  }
  
  public final void execute()
  {
    if (ConstTable.selected != null) {
      EventSender.getInstance().sendIntString(menu.id, String.valueOf(ConstTable.selected.id));
    } else {
      EventSender.getInstance().sendIntString(menu.id, String.valueOf(-1));
    }
  }
  
  private final Menu menu;
}

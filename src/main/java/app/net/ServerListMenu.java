package app.net;

import java.util.Vector;

public final class ServerListMenu
  implements Action
{
  private GameMenu owner;
	
	  ServerListMenu(GameMenu command)
	  {
	    owner = command;
	  }

	  public final void execute()
	  {
	    Vector items = new Vector();
	    for (int i = 0; (GameMenu.itemList != null) && (i < GameMenu.itemList.length); i++)
	    {
	      String[] list = StringPool.split(GameMenu.itemList[i], "");
	      items.addElement(new MenuItem(list[0], new ServerCommand(owner, Integer.parseInt(list[1]))));
	    }
	    MenuHost.getInstance().show(items, 2);
	  }
}

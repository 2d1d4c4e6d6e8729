package unnamed;

import java.util.Vector;

public final class LevelListMenu implements Action {

    private MenuController parentMenu;

    LevelListMenu(MenuController menuController) {
        parentMenu = menuController;
    }

    public final void execute() {
        Vector vector = new Vector();
        for (int i = 0; MenuController.levelNames != null && i < MenuController.levelNames.length; i++) {
            String values[] = StringDecoder.split(MenuController.levelNames[i], "");
            vector.addElement(new MenuItem(values[0], new LevelSelectAction(parentMenu, Integer.parseInt(values[1]))));
        }

        Menu.getInstance().show(vector, 2);
    }
}

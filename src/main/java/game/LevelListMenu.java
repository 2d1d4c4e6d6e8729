/*
 * Builds a menu from GameMenu.levelNames, where each entry splits into a label and a number that a
 * LevelSelectAction sends when chosen; a null list gives an empty menu.
 */
package game;

import java.util.Vector;

public final class LevelListMenu implements Action {

    private GameMenu owner;

    LevelListMenu(GameMenu owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector items = new Vector();
        for (int i = 0; GameMenu.levelNames != null && i < GameMenu.levelNames.length; i++) {
            String[] data = StringPool.split(GameMenu.levelNames[i], "");
            // parseInt throws NumberFormatException if the second part is not an integer.
            items.addElement(new MenuEntry(data[0], new LevelSelectAction(owner, Integer.parseInt(data[1]))));
        }
        MenuHost.getInstance().show(items, 2);
    }
}

/*
 * Each execution flips whether the name is in GameMenu.selectedItems, adding it if absent and
 * removing it if present.
 */
package game;

public final class ToggleItemAction implements Action {

    private String itemName;

    public ToggleItemAction(GameMenu owner, String itemName) {
        this.itemName = itemName;
    }

    public final void execute() {
        if (!GameMenu.selectedItems.contains(this.itemName)) {
            GameMenu.selectedItems.addElement(this.itemName);
            return;
        }
        GameMenu.selectedItems.removeElement(this.itemName);
    }
}

package unnamed;

public final class ToggleItemAction implements Action {

    private String itemName;

    public ToggleItemAction(MenuController menuController, String name) {
        itemName = name;
    }

    public final void execute() {
        if (!MenuController.selectedSet.contains(itemName)) {
            MenuController.selectedSet.addElement(itemName);
        } else {
            MenuController.selectedSet.removeElement(itemName);
        }
    }
}

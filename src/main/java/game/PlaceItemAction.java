/*
 * Places the stored item on the panel's current cell unless its sprite's spot is occupied. It
 * sends the placement, clears the drag, selection and placing state, adds the item to the panel,
 * restores the normal display state and refreshes.
 */
package game;

public final class PlaceItemAction implements Action
{
    private BoardPanel panel;
    private final Item item;
    
    PlaceItemAction(final BoardPanel panel, final Item item) {
        super();
        this.panel = panel;
        this.item = item;
    }
    
    public final void execute() {
        // An occupied spot stops everything before any message is sent or any state is reset.
        if (BoardPanel.isOccupied(this.panel, SpriteRegistry.lookup((int) this.item.itemId))) {
            return;
        }
        Dispatcher.getInstance().placeItem(BoardPanel.cellAt(this.panel).id, BoardPanel.cellAt(this.panel).x, BoardPanel.cellAt(this.panel).y, BoardPanel.gridWidth(this.panel), BoardPanel.gridHeight(this.panel), this.item.variant);
        BoardPanel.dragging = false;
        this.panel.dragIndex = -1;
        BoardPanel.setSelected(this.panel, -1);
        BoardPanel.placing = false;
        this.panel.placeItem(this.item);
        // Only stackable items have their count increased, after they are placed.
        if (BoardPanel.isStackable(this.item)) {
            ++this.item.count;
        }
        DisplayMetrics.setState(DisplayMetrics.STATE_NORMAL);
        BoardPanel.refresh(this.panel);
    }
}

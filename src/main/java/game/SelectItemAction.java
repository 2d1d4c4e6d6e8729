/*
 * Sends the item id followed by -1 through EventSender, then refreshes the menu of the current
 * engine.
 */
package game;

public final class SelectItemAction implements Action
{
    private final short itemId;
    
    SelectItemAction(final short itemId) {
        super();
        this.itemId = itemId;
    }
    
    public final void execute() {
        EventSender.getInstance().sendShortThenInt(this.itemId, -1);
        Engine.current().menu.refresh();
    }
}

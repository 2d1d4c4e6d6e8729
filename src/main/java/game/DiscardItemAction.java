/*
 * Discards the stored item. It clears the current selection first, asks the Dispatcher to discard
 * the item, then navigates back.
 */
package game;

public final class DiscardItemAction implements Action
{
    private final Item item;
    
    DiscardItemAction(final Item item) {
        super();
        this.item = item;
    }
    
    public final void execute() {
        Selection.clear();
        Dispatcher.getInstance().discard(this.item);
        Game.goBack();
    }
}

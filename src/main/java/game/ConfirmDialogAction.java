/*
 * Asks the player to confirm returning to the menu, and runs a ReturnToMenuAction for the stored
 * page only after confirmation.
 */
package game;

public final class ConfirmDialogAction implements Action
{
    private ConstTable owner;
    private final Troop page;
    
    ConfirmDialogAction(final ConstTable owner, final Troop page) {
        super();
        this.owner = owner;
        this.page = page;
    }
    
    public final void execute() {
        Game.confirm(Messages.confirmReturnMenu, new ReturnToMenuAction(this.page));
    }
}

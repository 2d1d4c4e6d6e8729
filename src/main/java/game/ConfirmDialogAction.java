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
        final ConstTable owner = this.owner;
        final Troop page = this.page;
        final ConstTable constTable = owner;
        Game.confirm(Messages.confirmReturnMenu, new ReturnToMenuAction(page));
    }
}

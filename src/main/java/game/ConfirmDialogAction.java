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
    
    public final void run() {
        final ConstTable owner = this.owner;
        final Troop page = this.page;
        final ConstTable constTable = owner;
        Game.confirm(Strings.confirmReturnMenu, new ReturnToMenuAction(page));
    }
}

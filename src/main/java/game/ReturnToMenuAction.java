package game;

public final class ReturnToMenuAction implements Action
{
    private final Troop page;
    
    ReturnToMenuAction(final Troop page) {
        super();
        this.page = page;
    }
    
    public final void execute() {
        BattleMessages.getInstance().sendChat(this.page.name);
        Game.goBack();
    }
}

package game;

public final class GoToMainMenuAction implements Action
{
    GoToMainMenuAction() {
        super();
    }
    
    public final void run() {
        Game.goBack();
        ServerMessages.getInstance().sendScreen(9);
    }
}

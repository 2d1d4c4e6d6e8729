/*
 * Navigates back, then sends event code 9 through EventSender.
 */
package game;

public final class GoToMainMenuAction implements Action
{
    GoToMainMenuAction() {
        super();
    }
    
    public final void execute() {
        Game.goBack();
        EventSender.getInstance().sendCode(9);
    }
}

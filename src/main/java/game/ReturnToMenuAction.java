/*
 * Sends the page's name narrowed to a short as a network code, then navigates back; values outside
 * the short range wrap.
 */
package game;

public final class ReturnToMenuAction implements Action
{
    private final Troop page;
    
    ReturnToMenuAction(final Troop page) {
        super();
        this.page = page;
    }
    
    public final void execute() {
        NetworkClient.getInstance().sendShortCode((short) this.page.name);
        Game.goBack();
    }
}

/*
 * Hands the stored URL, fixed at construction, to GameMidlet.openUrl each time it executes.
 */
package game;

import game.DucHuy.GameMidlet;

public final class OpenUrlAction implements Action
{
    private final String url;
    
    OpenUrlAction(final String url) {
        super();
        this.url = url;
    }
    
    public final void execute() {
        GameMidlet.openUrl(this.url);
    }
}

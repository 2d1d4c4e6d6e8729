/*
 * Action that refreshes the engine, then opens the item screen for the item id it was built with.
 */
package game;

public final class ActivateAction implements Action {
    private short type;
        
    public ActivateAction(short itemId) {
        type = itemId;
    }
    
    public final void execute() {
        Engine.getInstance().refresh();
        Screens.getInstance().showScreen(Game.itemScreenId, type);
    }
}

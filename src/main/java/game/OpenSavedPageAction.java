/*
 * Opens the engine page named by the Troop at the stored index of BattleManager.items, with its
 * level; the index must be in range.
 */
package game;

public final class OpenSavedPageAction implements Action
{
    private int index;
    
    public OpenSavedPageAction(final int index) {
        super();
        this.index = index;
    }
    
    public final void execute() {
        final Troop troop = (Troop) BattleManager.items.elementAt(this.index);
        BattleManager.getEngine().openPage(troop.name, troop.level);
    }
}

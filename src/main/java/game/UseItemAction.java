/*
 * Uses the target's id through ConstTable.useItem; the owner argument is accepted but not stored.
 */
package game;

public final class UseItemAction implements Action
{
    private final Drawable target;
    
    UseItemAction(final ConstTable owner, final Drawable target) {
        super();
        this.target = target;
    }
    
    public final void execute() {
        ConstTable.useItem(this.target.id);
    }
}

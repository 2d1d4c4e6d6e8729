/*
 * Sends a target request for the current player and the stored entry's name. When the target
 * frame's offsetY is 4, it first switches to mode 4 and marks the current order busy from now.
 */
package game;

public final class OpenDetailAction implements Action
{
    private BattleManager screen;
    private final SpriteFrame target;
    private final Troop entry;
    
    OpenDetailAction(final BattleManager screen, final SpriteFrame target, final Troop entry) {
        super();
        this.screen = screen;
        this.target = target;
        this.entry = entry;
    }
    
    public final void execute() {
        // Without a current object nothing happens. The object must be a Player, and also an Order
        // when offsetY is 4, or a cast fails.
        if (DisplayMetrics.current != null) {
            if (this.target.offsetY == 4) {
                BattleManager.setMode(this.screen, (byte)4, this.entry.name);
                this.screen.focus = (Order)DisplayMetrics.current;
                this.screen.focus.busy = true;
                this.screen.focus.busySince = Game.now();
            }
            ServerCommands.getInstance().sendTarget(BattleManager.TARGET, ((Player)DisplayMetrics.current).playerId, this.entry.name);
        }
    }
}

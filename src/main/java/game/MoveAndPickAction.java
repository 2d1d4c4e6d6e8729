/*
 * Resets the midlet screen state, moves the battle cursor to the stored point scaled down by
 * DisplayMetrics.density, then selects the unit there.
 */
package game;

import game.DucHuy.GameMidlet;

public final class MoveAndPickAction implements Action
{
    private BattleManager screen;
    private final Unit point;
    
    MoveAndPickAction(final BattleManager screen, final Unit point) {
        super();
        this.screen = screen;
        this.point = point;
    }
    
    public final void execute() {
        GameMidlet.screen.state = 0;
        // Integer division truncates; for example, x 45 with density 2 puts the cursor at 22.
        BattleManager.cursor.x = this.point.x / DisplayMetrics.density;
        BattleManager.cursor.y = this.point.y / DisplayMetrics.density;
        BattleManager.selectUnit(this.screen, this.point);
    }
}

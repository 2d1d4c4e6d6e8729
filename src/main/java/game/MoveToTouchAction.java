/*
 * Moves the battle cursor to the stored point, divided by DisplayMetrics.density, and switches the
 * battle screen into move mode.
 */
package game;

public final class MoveToTouchAction implements Action
{
    private BattleManager screen;
    private final Unit point;
    
    MoveToTouchAction(final BattleManager screen, final Unit point) {
        super();
        this.screen = screen;
        this.point = point;
    }
    
    public final void execute() {
        BattleManager.cursor.x = this.point.x / DisplayMetrics.density;
        BattleManager.cursor.y = this.point.y / DisplayMetrics.density;
        // Unlike MoveAndPickAction, this does not reset the midlet screen state or select a unit.
        BattleManager.setMode(this.screen, (byte)1, BattleManager.MODE_MOVE);
    }
}

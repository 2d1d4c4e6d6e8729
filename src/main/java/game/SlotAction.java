/*
 * Action that applies its slot through ConstTable when its level is nonzero or nothing is
 * selected, then always refreshes the engine.
 */
package game;

public final class SlotAction implements Action {
    private int level;
    private short slot;
    
    public SlotAction(ConstTable type, int value, short id) {         
        level = value;
        slot = id;
    }
    
    public final void execute() {
        if (level != 0 || DisplayMetrics.selection == -1) {
            ConstTable.applySlot(slot);
        }
        Engine.getInstance().refresh();
    }
}

/*
 * Action that resets ConstTable when it is executed.
 */
package game;

public final class ResetAction implements Action {
    ResetAction() {}
    
    public final void execute() {
        ConstTable.reset();
    }
}

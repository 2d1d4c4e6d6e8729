/*
 * Sends flag A when mode is 0 and flag B for any other mode, both with the value 1, then navigates
 * back.
 */
package game;

public final class ToggleSoundAction implements Action
{
    private final byte mode;
    
    ToggleSoundAction(final byte mode) {
        super();
        this.mode = mode;
    }
    
    public final void execute() {
        if (this.mode == 0) {
            EventSender.getInstance().sendFlagA(1);
        }
        else {
            EventSender.getInstance().sendFlagB(1);
        }
        Game.goBack();
    }
}

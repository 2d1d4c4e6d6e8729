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
            ServerMessages.getInstance().sendEnable(1);
        }
        else {
            ServerMessages.getInstance().sendDisable(1);
        }
        Game.goBack();
    }
}

package game;

public final class ResetAction2 implements Action
{
    ResetAction2() {
        super();
    }
    
    public final void execute() {
        ConstTable.resetAll();
    }
}

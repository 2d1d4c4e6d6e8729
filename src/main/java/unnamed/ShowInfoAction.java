/*
 * Reports the stored item's id with the current GameEngine target's id as text, or "-1" when no
 * target is set.
 */
package unnamed;

public final class ShowInfoAction implements Action {
    private final Task item;

    public final void execute()
    {
        if(GameEngine.target!=null) ReportPacketSender.getInstance().sendIntNamed(item.id, String.valueOf(GameEngine.target.id));
        else ReportPacketSender.getInstance().sendIntNamed(item.id, String.valueOf(-1));
    }

    ShowInfoAction(Task item) { this.item = item; }
}

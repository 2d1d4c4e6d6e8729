package unnamed;

public final class ShowInfoAction implements Action {
    private final Item item;

    public final void execute()
    {
        if(GameEngine.target!=null) ReportPacketSender.getInstance().sendIntNamed(item.id, GameEngine.target.id);
        else ReportPacketSender.getInstance().sendIntNamed(item.id, -1);
    }

    ShowInfoAction(Item item) { this.item = item; }
}

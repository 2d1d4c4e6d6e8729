package unnamed;

public final class LevelSelectAction implements Action {

    private int levelIndex;

    LevelSelectAction(MenuController menuController, int x) {
        levelIndex = x;
    }

    public final void execute() {
        ReportPacketSender.getInstance().sendExp(levelIndex);
    }
}

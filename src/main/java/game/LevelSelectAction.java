/*
 * Sends its stored level number through EventSender.sendKey when executed.
 */
package game;

public final class LevelSelectAction implements Action {

    private int level;

    LevelSelectAction(GameMenu owner, int level) {
        this.level = level;
    }

    public final void execute() {
        EventSender.getInstance().sendKey(this.level);
    }
}

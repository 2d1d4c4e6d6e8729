/*
 * Action that sends the menu command id, its sprite's index and the value 2 through ActionSender.
 */
package app.net;

public final class MenuCommand implements Action {

    private final SpriteDef owner;

    MenuCommand(SpriteDef sprite) {
        owner = sprite;
    }


    public final void execute() {
        ActionSender.getInstance().sendTriple(CommandTable.menuCommand.id, owner.index, 2);
    }
}

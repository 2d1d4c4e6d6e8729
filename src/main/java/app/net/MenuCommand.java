package app.net;

public final class MenuCommand implements Task {

    private final SpriteDef owner;

    MenuCommand(SpriteDef sprite) {
        owner = sprite;
    }


    public final void activate() {
        NetworkClient.getInstance().sendTriple(CommandTable.menuCommand.id, owner.index, 2);
    }
}

/*
 * An Action that, on execute, sends the local player's id, the owner's id and the byte 2 through
 * ActionPacketSender.
 */
package unnamed;

public final class ScrollActionBinding implements Action {

    private final ActionSource owner;

    ScrollActionBinding(ActionSource owner) {
        this.owner = owner;
    }

    public void execute() {
        ActionPacketSender.getInstance().sendIntShortByte(GameEngine.localPlayer.id, owner.id, (byte) 2);
    }
}

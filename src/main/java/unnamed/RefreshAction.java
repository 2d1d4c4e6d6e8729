/*
 * An Action that sends the engine's current target id and target slot as a pair.
 */
package unnamed;

public final class RefreshAction implements Action {
    RefreshAction() {
    }

    public final void execute() {
        ActionPacketSender.getInstance().sendByteBytePair(GameEngine.targetId, GameEngine.targetSlot);
    }
}

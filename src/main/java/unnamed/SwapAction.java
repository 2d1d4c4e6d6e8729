package unnamed;

public final class SwapAction implements Action{

    private final InputField[] pair;

    SwapAction(GameEngine g, InputField[] f) {
        pair = f;
    }

    public final void execute() {
        if(GameEngine.isReady(pair)) {
            ReportPacketSender.getInstance().sendPairStrings(pair[0].text, pair[1].text);
            Game.resetState();
            ActionDispatcher.dispatch();
            Game.pending = null;
        }
    }
}

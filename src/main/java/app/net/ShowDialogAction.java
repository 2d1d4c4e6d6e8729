/*
 * Action whose execute() sends Config's client id and key through ActionSender.
 */
package app.net;

public final class ShowDialogAction implements Action {
    ShowDialogAction() {
    }

    @Override
    public final void execute() {
        ActionSender.getInstance().sendByteBytes(Config.clientId, Config.clientKey);
    }
}

/*
 * Action whose execute starts the GameEngine action named by the text given at construction,
 * passing a new StartupConfig each time.
 */
package app.net;

public final class ActionCommand implements Action {

    private CharacterController reader;

    private String itemName;

    public ActionCommand(CharacterController reader, String text) {
        this.reader = reader;
        itemName = text;
    }

    public final void execute() {
        GameEngine.startAction(itemName, new StartupConfig());
    }
}

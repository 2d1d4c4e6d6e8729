/*
 * Action whose execute passes its stored text to Game.load together with a new SceneLoader.
 */
package unnamed;

public final class MenuAction implements Action {
	private ServerInfo target;
	private String text;
	
	public MenuAction(ServerInfo target, String text) {
		this.target = target;
		this.text = text;
	}
	
	public final void execute() {
		Game.load(text, new SceneLoader());
	}
}

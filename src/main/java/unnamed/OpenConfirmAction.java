/*
 * Shows a confirmation prompt whose accept action, a ClosePanelAction, sends the task's id and
 * closes the dialog.
 */
package unnamed;

public final class OpenConfirmAction implements Action
{
	private GameEngine scene;
	private final Task task;

	OpenConfirmAction( GameEngine game, Task owner )
	{
		scene = game;
		task = owner;
	}



	public final void execute()
	{
                Game.showConfirm( Strings.confirmText, new ClosePanelAction( task ) );
	}
}

/*
 * Runs the engine's save when the action is executed.
 */
package unnamed;

public final class SaveGameAction implements Action
{
	SaveGameAction()
	{
	}

	public final void execute()
	{
		GameEngine.save();
	}
}

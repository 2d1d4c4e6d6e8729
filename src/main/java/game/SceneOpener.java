/*
 * An Action whose execute opens the screen named by the stored id with a fresh ScreenSetup.
 */
package game;

public final class SceneOpener implements Action
{
	public SceneOpener( OptionScreen owner, String id )
	{
		this.owner = owner;
		label = id;
	}
	
	
	public final void execute()
	{
		Game.openScreen( label, new ScreenSetup() );
	}
	
	private OptionScreen owner;
	private String label;
}

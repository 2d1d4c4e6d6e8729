/*
 * Asks the engine to show information for the stored unit's id.
 */
package unnamed;

public final class ShowUnitInfoAction implements Action
{
	private final Unit unit;

	ShowUnitInfoAction( GameEngine game, Unit unit )
	{
		this.unit = unit;
	}



	public final void execute()
	{
		GameEngine.showUnitInfo( unit.id );
	}
}

package unnamed;

public final class ShowUnitInfoAction implements Action
{
	private final Unit unit;

	ShowUnitInfoAction( GameEngine game, Unit _unit )
	{
		unit = _unit;
	}



	public final void execute()
	{
		GameEngine.showUnitInfo( unit.id );
	}
}

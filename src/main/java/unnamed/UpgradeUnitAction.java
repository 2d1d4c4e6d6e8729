/*
 * Stores the save state first, then upgrades the target building and closes the dialog.
 */
package unnamed;

public final class UpgradeUnitAction implements Action
{
	private final Building target;

	UpgradeUnitAction( Building unit )
	{
		target = unit;
	}



	public final void execute()
	{
		Save.store();
		Inventory.getInstance().upgrade( target );
		Game.closeDialog();
	}
}

/*
 * Sends the owning task's id as a short value, then closes the open dialog.
 */
package unnamed;

public final class ClosePanelAction implements Action
{
	private final Task owner;

	ClosePanelAction( Task rec )
	{
		owner = rec;
	}



	public final void execute()
	{
		ActionPacketSender.getInstance().sendShortValue( owner.id );
		Game.closeDialog();
	}
}

/*
 * Closes the open dialog, then sends a count of 9 through the report sender.
 */
package unnamed;

public final class NoOpStartAction implements Action
{
	NoOpStartAction()
	{
	}

	public final void execute()
	{
                Game.closeDialog();
                ReportPacketSender.getInstance().sendCount( 9 );
	}
}

/*
 * Mode 0 sends flag A and any other mode sends flag B, each with value 1, then the dialog closes.
 */
package unnamed;

public final class SetFlagAction implements Action
{
	private final byte mode;

	SetFlagAction( byte type )
	{
		mode = type;
	}



	public final void execute()
	{
		if( mode == 0 )
		{
			ReportPacketSender.getInstance().sendFlagA( 1 );
		}
		else
		{
			ReportPacketSender.getInstance().sendFlagB( 1 );
		}
		Game.closeDialog();
	}
}

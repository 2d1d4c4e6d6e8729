/*
 * Sends the item id paired with -1 through the report sender, then refreshes the client inventory.
 */
package unnamed;

public final class UseItemAltAction implements Action
{
	private final short id;

	UseItemAltAction( short value )
	{
		id = value;
	}



	public final void execute()
	{
		ReportPacketSender.getInstance().sendIntPair( id, -1 );
		ClientInfo.getInstance().inventory.refresh();
	}
}

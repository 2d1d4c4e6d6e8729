/*
 * Sends the item id paired with -1, then refreshes the client inventory view.
 */
package unnamed;

public final class UseItemAction implements Action
{
	private final short id;

	UseItemAction( short value )
	{
		id = value;
	}



	public final void execute()
	{
		ReportPacketSender.getInstance().sendIntPair( id, -1 );
		ClientInfo.getInstance().inventory.refresh();
	}
}

/*
 * Selects, in the world, the task stored at the given index of the world's task list.
 */
package unnamed;

public final class SelectBuildingAction implements Action
{
	private int index;

	public SelectBuildingAction( int i )
	{
		index = i;
	}



	public final void execute()
	{
		Task record = ( Task )World.tasks.elementAt( index );
		World.getInstance().select( record.id, record.type );
	}
}

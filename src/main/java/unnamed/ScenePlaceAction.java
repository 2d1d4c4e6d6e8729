/*
 * Acts only when something is selected: type 4 entries switch the world to state 4 and mark the
 * selected player engaged with a timestamp, and every case then posts region, selection id and
 * task id.
 */
package unnamed;

public final class ScenePlaceAction implements Action
{
	private World scene;
	private final Entry entry;
	private final Task task;

	ScenePlaceAction( World aIScene, Entry eventMessage, Task owner )
	{
		scene = aIScene;
		entry = eventMessage;
		task = owner;
	}



	public final void execute()
	{
		if( Session.selected != null )
		{
			if( entry.type == 4 )
			{
				World.setState( scene, (byte) 4, task.id );
				scene.encounter = ( Player )Session.selected;
				scene.encounter.engaged = true;
				scene.encounter.engageTime = Game.now();
			}
			EventBus.getInstance().post( World.regionId, (( Monster )Session.selected ).id, task.id );
		}
	}
}

/*
 * Scans every task for an entry with the unit's template category, type 5 and a positive count;
 * each match, not just the first, stops the unit, spawns that entry at the unit's slot and sets
 * the list's phase.
 */
package unnamed;

public final class TargetAssignAction implements Action {
    private final Player unit;
    private World list;

    public final void execute()
    {
        boolean found = false; EntityTemplate inst = Catalog.lookup(unit.templateId); Task tt;
        for(int i = 0;i < World.tasks.size(); i++)
        {
            Entry fnd = World.findEntry((tt=(Task) World.tasks.elementAt(i)).entryId);
            if(fnd.category == inst.category && fnd.type == 5 && tt.count > 0)
            {
                found = true; unit.moving = false;
                World.nextId();
                World.spawn(fnd.id,unit.slot);
                list.setPhase(10, -1);
            }
        }

        // With no match, a message is shown and the list spawns 8 instead.
        if(found == false) {
            Game.showMessage(Strings.noMatchingTask);
            list.spawn(8, -1);
        }
    }
    TargetAssignAction(World list, Player ent) { this.list = list; this.unit =ent; }

}

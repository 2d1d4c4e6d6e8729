/*
 * When ConstTable.check accepts the slots, sends the ids of slots 0 and 1, then closes the dialog,
 * resets Cleanup and clears the active dialog.
 */
package game;

public final class PairTransitionAction implements Action {

    private final Board[] slots;

    PairTransitionAction(ConstTable table, Board[] slots) {
        this.slots = slots;
    }

    public final void execute() {
        if (ConstTable.check(this.slots)) {
            Board first = this.slots[0];
            Board second = this.slots[1];
            EventSender.getInstance().sendShortByte(first.id, second.id);
            Game.closeDialog();
            Cleanup.reset();
            Game.activeDialog = null;
        }
    }
}

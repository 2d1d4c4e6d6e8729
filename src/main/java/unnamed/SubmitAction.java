/*
 * Adds one of the stored item code at the slot the current form's input field indexes, then
 * redraws.
 */
package unnamed;

public final class SubmitAction implements Action {
    private final int itemCode;

    public final void execute()
    {
        InputForm f = Game.form; InputField input = f.input;
        int destIdx = input.index;
        Inventory.instance().add(destIdx, itemCode, 1);
        Game.redraw();
    }

    SubmitAction(int itemCode) { this.itemCode = itemCode;  }



}

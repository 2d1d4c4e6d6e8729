/*
 * Uses the stored item entry through the item service after resetting UI state, then closes the
 * dialog.
 */
package app.net;

final public class ApplyItemAction implements Action {
  private final ItemEntry entry;

  ApplyItemAction(final ItemEntry entry) {
    this.entry = entry;
  }

  @Override
  public final void execute() {
    UiState.reset();

    ItemService.getInstance().useItem(entry);

    GameEngine.closeDialog();
  }
}

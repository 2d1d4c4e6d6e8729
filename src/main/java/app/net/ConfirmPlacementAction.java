/*
 * Commits an item placement on a PlacementScreen by placing the entry's variant at the screen
 * cursor. It then resets drag, selection, cursor and placing state, records the entry and restores
 * the default game mode.
 */
package app.net;

final public class ConfirmPlacementAction implements Action {
  private PlacementScreen owner;
  private final ItemEntry entry;

  ConfirmPlacementAction(final PlacementScreen owner, final ItemEntry entry) {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public final void execute() {
    // Stops with nothing changed when the entry's sprite type is blocked on this screen.
    if (PlacementScreen.isBlocked(this.owner, SpriteTable.byId((int) this.entry.typeId))) {
      return;
    }

    ItemService.getInstance()
        .placeItem(PlacementScreen.cursorOf(this.owner).layer, PlacementScreen.cursorOf(this.owner).x, PlacementScreen.cursorOf(this.owner).y,
            PlacementScreen.widthOf(this.owner), PlacementScreen.heightOf(this.owner), this.entry.variant);

    // This reset comes after placeItem because placeItem reads the cursor before it is cleared.
    PlacementScreen.dragging = false;
    this.owner.selectedIndex = -1;
    PlacementScreen.setCursor(this.owner, -1);
    PlacementScreen.placing = false;

    this.owner.addEntry(entry);

    if (PlacementScreen.isStackable(entry)) {
      entry.count += 1;
    }

    GameState.setMode(GameState.defaultMode);

    PlacementScreen.refresh(this.owner);
  }
}

/*
 * Requests opening the owner item on the selected stage object. When the entry's kind is 4, it
 * first starts world action 4 and marks the object active with the current time.
 */
package app.net;

final public class OpenItemAction implements Action {
  private World screen;
  private final TileFrame entry;
  private final ItemCount owner;

  OpenItemAction(final World screen, final TileFrame entry, final ItemCount owner) {
    this.screen = screen;
    this.entry = entry;
    this.owner = owner;
  }

  @Override
  public final void execute() {
    // Nothing happens without a selection, and the casts below need the object to be a WorldEntity
    // and a Stage.
    if (GameState.selectedObject != null) {
      if (entry.kind == 4) {

        World.beginAction(screen, (byte) 4, owner.id);

        screen.activeEntity = (WorldEntity) GameState.selectedObject;
        screen.activeEntity.selected = true;
        screen.activeEntity.openedAt = GameEngine.now();
      }

      ServerCommands.getInstance().requestOpen(World.current, ((Stage) GameState.selectedObject).id, owner.id);
    }
  }
}

package app.net;

final public class OpenItemAction implements Action {
  private World screen;
  private final SpriteFrame2 entry;
  private final ItemCount owner;

  OpenItemAction(final World screen, final SpriteFrame2 entry, final ItemCount owner) {
    this.screen = screen;
    this.entry = entry;
    this.owner = owner;
  }

  @Override
  public final void execute() {
    if (GameState.selectedObject != null) {
      if (entry.kind == 4) {
        final World screen = this.screen;
        final ItemCount owner = this.owner;

        World.beginAction(screen, (byte) 4, owner.id);

        screen.activeEntity = (WorldEntity) GameState.selectedObject;
        screen.activeEntity.selected = true;
        screen.activeEntity.openedAt = GameEngine.now();
      }

      final ItemCount owner2 = this.owner;
      ServerCommands.getInstance().requestOpen(World.current, ((Stage) GameState.selectedObject).id, owner2.id);
    }
  }
}

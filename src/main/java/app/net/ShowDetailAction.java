/*
 * Shows details for the sprite's id through Config; the config argument is not stored.
 */
package app.net;

final public class ShowDetailAction implements Action {
  private final Sprite item;

  ShowDetailAction(final Config config, final Sprite item) {
    this.item = item;
  }

  @Override
  public final void execute() {

    Config.showDetail(item.id);
  }
}

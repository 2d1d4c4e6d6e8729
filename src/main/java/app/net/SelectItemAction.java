/*
 * Reports the item id with -1 through the stats reporter, then refreshes the controller's item
 * list.
 */
package app.net;

final public class SelectItemAction implements Action {
  private final short itemId;

  SelectItemAction(final short itemId) {
    this.itemId = itemId;
  }

  @Override
  public final void execute() {
    StatsReporter.getInstance().sendIntPair(itemId, -1);

    Controller.getInstance().itemList.refresh();
  }
}

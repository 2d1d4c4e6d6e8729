/*
 * Sends the item id paired with -1 to the stats reporter, then refreshes the controller's item
 * list.
 */
package app.net;

final public class SelectEntryAction implements Action {
  private final short itemId;

  SelectEntryAction(final short itemId) {
    this.itemId = itemId;
  }

  @Override
  public final void execute() {
    StatsReporter.getInstance().sendIntPair(itemId, -1);

    Controller.getInstance().itemList.refresh();
  }
}

/*
 * Shows the item stored at the given index of World.items using its id and count; an index outside
 * the vector throws.
 */
package app.net;

final public class OpenPageAction implements Action {
  private int index;
  
  public OpenPageAction(final int index) {
    this.index = index;
  }
  
  public final void execute() {
    final ItemCount item = (ItemCount) World.items.elementAt(this.index);
    
    World.getInstance().showItem(item.id, item.count);
  }
}

/*
 * Menu item that passes 1 instead of an action to the base constructor and draws as world icon
 * frame 0.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

final public class LabelMenuItem extends MenuItem {
  LabelMenuItem(final String label) {
    super(label, 1);
  }

  @Override
  public final void draw(final Graphics graphics, final int x, final int y) {
    World.icons.drawFrame(0, x, y, 0, 3, graphics);
  }
}

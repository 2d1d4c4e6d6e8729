/*
 * Menu item drawn as a sprite icon. When its kind is the selected one, it fills the controller's
 * info lines with the sprite's type label and name, stat range, detail and the current menu item's
 * text.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

final public class IconMenuItem extends MenuItem {
  private final Sprite sprite;
  private final byte kind;

  IconMenuItem(final Config config, final String label, final Action action, final Sprite sprite, final byte kind) {
    super(label, action);
    this.sprite = sprite;
    this.kind = kind;
  }

  @Override
  public final void draw(final Graphics graphics, final int x, final int y) {
    // Offsets by half the icon size on each axis, so x=10 with iconSize 24 draws at x=22.
    sprite.draw(graphics, (x + (Controller.iconSize / 2)), (y + (Controller.iconSize / 2)), 3);
  }

  @Override
  public final void showInfo() {
    // Only an item whose kind matches the controller's selected kind changes the info panel;
    // otherwise nothing happens.
    if (kind == Controller.selectedKind) {
      Controller.clearLines();
      Config.setSelected(sprite);

      String prefix = "";

      // Sprite types other than 10, 20, 40 and 50 get an empty prefix.
      if (sprite.type == 20) {
        prefix = Messages.kindLabel20;
      } else if (sprite.type == 10) {
        prefix = Messages.kindLabel10;
      } else if (sprite.type == 40) {
        prefix = Messages.kindLabel40;
      } else if (sprite.type == 50) {
        prefix = Messages.kindLabel50;
      }

      Controller.addLine(prefix + SpriteTable.nameOf(sprite));
      Controller.addLine(GameEngine.formatRange(sprite.stats[0], sprite.stats[1], true));
      Controller.addLine(Messages.detailLabel + SpriteTable.detailOf(sprite));
      Controller.addLine(Messages.extraLabels[0] + Config.menuItem.displayText);
    }
  }
}

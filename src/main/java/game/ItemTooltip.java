/*
 * A menu entry that draws an item's icon centred in an icon-sized cell. When it is focused and is
 * of the action kind, it fills the engine's info lines with a description of the item, its cell,
 * its cost and the label of the selected menu entry.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ItemTooltip extends MenuEntry
{
    private final Drawable item;
    private final byte kind;

    ItemTooltip(final ConstTable owner, final String label, final Action action, final Drawable item, final byte kind) {
        super(label, action);
        this.kind = kind;
        this.item = item;
    }

    public final void paint(final Graphics graphics, final int x, final int y) {
        // Adding half the icon size and anchoring with HCENTER|VCENTER centres the icon in a cell
        // whose top-left corner is (x, y).
        this.item.draw(graphics, x + Engine.iconSize / 2, y + Engine.iconSize / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void onFocus() {
        // Entries of any other kind leave the current info lines and the selection untouched.
        if (this.kind == Engine.KIND_ACTION) {
            Engine.clearLines();
            ConstTable.setSelected(this.item);
            // Codes other than 20, 10, 40 and 50 keep this empty prefix, so their description line
            // starts directly with the item text.
            String prefix = "";
            final int code = this.item.code;
            if (code == 20) {
                prefix = Messages.prefixFor20;
            }
            else if (code == 10) {
                prefix = Messages.prefixFor10;
            }
            else if (code == 40) {
                prefix = Messages.prefixFor40;
            }
            else if (code == 50) {
                prefix = Messages.prefixFor50;
            }
            Engine.addLine(new StringBuffer(prefix).append(SpriteRegistry.describe(this.item)).toString());
            Engine.addLine(Game.describeCell(this.item.coords[0], this.item.coords[1], true));
            Engine.addLine(new StringBuffer(Messages.costLabel).append(SpriteRegistry.describeValue(this.item)).toString());
            Engine.addLine(new StringBuffer(Messages.valueLabels[0]).append(ConstTable.menuEntry.label).toString());
        }
    }
}

package game;

import javax.microedition.lcdui.Graphics;

public final class ItemTooltip extends MenuEntry
{
    private final Drawable item;
    private final byte kind;

    ItemTooltip(final ConstTable owner, final String s, final Action action, final Drawable item, final byte kind) {
        super(s, action);
        this.kind = kind;
        this.item = item;
    }

    public final void paint(final Graphics graphics, final int n, final int n2) {
        this.item.draw(graphics, n + Engine.iconSize / 2, n2 + Engine.iconSize / 2, 3);
    }

    public final void onFocus() {
        if (this.kind == Engine.KIND_ACTION) {
            Engine.clearLines();
            ConstTable.setSelected(this.item);
            String s = "";
            final int code = this.item.code;
            if (code == 20) {
                s = Messages.prefixFor20;
            }
            else if (code == 10) {
                s = Messages.prefixFor10;
            }
            else if (code == 40) {
                s = Messages.prefixFor40;
            }
            else if (code == 50) {
                s = Messages.prefixFor50;
            }
            Engine.addLine(new StringBuffer(String.valueOf(s)).append(SpriteRegistry.describe(this.item)).toString());
            Engine.addLine(Game.describeCell(this.item.coords[0], this.item.coords[1], true));
            Engine.addLine(new StringBuffer(String.valueOf(Messages.costLabel)).append(SpriteRegistry.describeValue(this.item)).toString());
            Engine.addLine(new StringBuffer(String.valueOf(Messages.valueLabels[0])).append(ConstTable.menuEntry.label).toString());
        }
    }
}

/*
 * A menu entry whose paint draws part of the shared battle HUD layer at the given coordinates.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class HudButton extends MenuEntry
{
    HudButton(final String s) {
        super(s, 1);
    }

    public final void paint(final Graphics graphics, final int n, final int n2) {
        BattleManager.hudLayer.drawLayer(0, n, n2, 0, 3, graphics);
    }
}

/*
 * Holds placement data for one tile frame; draw fetches the catalog tile for frameId and draws it
 * centered at x, y, skipping tiles whose id is -1.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

public final class TileFrame {

    public boolean visible;
    public int offsetX;
    public int offsetY;
    public byte align;
    public byte flip;
    public short frameId;
    public short tileId;
    public String label;

    public final void draw(Graphics gfx, int x, int y) {
        TileImage tile = Catalog.getTile(frameId);
        if (tile.id != -1) {
            gfx.drawRegion(tile.image, 0, 0, tile.width, tile.height, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}

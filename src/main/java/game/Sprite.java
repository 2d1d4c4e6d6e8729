/*
 * Draws a sprite's frames from the sheet picked by spriteId, multiplying source rectangles by
 * Zoom.scale.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Sprite extends Drawable {

    public short spriteId;

    public final void draw(Graphics graphics, int x, int y, int anchor) {
        SpriteData data;
        // Only the template's first frame is drawn straight from the sheet; any other frame is
        // left to SpriteData.paint.
        if (this.frameId == (data = (SpriteData)SpriteRegistry.get(this.templateId)).frameIds[0]) {
            FrameRect region = SpriteRegistry.frames[data.frameIds[0]];
            graphics.drawRegion((SpriteRegistry.getSheet((int) this.spriteId)).image, region.x * Zoom.scale, region.y * Zoom.scale, region.width * Zoom.scale, region.height * Zoom.scale, 0, x, y, anchor);
            return;
        }
        data.paint(graphics, x, y, anchor);
    }

    /**
     * With transform equal to Player.mirrorTransform, offset 4, width 10 and scale 2, the x passed
     * on is x + 8 - (16 + 20) = x - 28, so the frame is drawn mirrored about x.
     */
    public final void drawAt(Graphics graphics, int index, int x, int y, int transform) {
        SpriteData data = (SpriteData)SpriteRegistry.get(this.templateId);
        FrameRect region = SpriteRegistry.frames[data.frameIds[index]];
        // mirrored frames are shifted back by their offset and width
        SpriteRegistry.drawRegion(graphics, this.spriteId, region.x, region.y, region.width, region.height, x + data.offsetX[index] * Zoom.scale - ((transform == Player.mirrorTransform) ? ((data.offsetX[index] * Zoom.scale << 1) + region.width * Zoom.scale) : 0), y + data.offsetY[index] * Zoom.scale, transform);
    }
}

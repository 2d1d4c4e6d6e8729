package game;

import javax.microedition.lcdui.Graphics;

public final class Sprite extends Drawable {

    public short spriteId;

    public final void draw(Graphics graphics, int x, int y, int anchor) {
        SpriteData data;
        if (this.frameId == (data = (SpriteData)SpriteRegistry.get(this.templateId)).frameIds[0]) {
            FrameRect region = SpriteRegistry.frames[data.frameIds[0]];
            graphics.drawRegion((SpriteRegistry.getSheet((int) this.spriteId)).image, region.x * Scale.factor, region.y * Scale.factor, region.width * Scale.factor, region.height * Scale.factor, 0, x, y, anchor);
            return;
        }
        data.paint(graphics, x, y, anchor);
    }

    public final void drawAt(Graphics graphics, int index, int x, int y, int transform) {
        SpriteData data = (SpriteData)SpriteRegistry.get(this.templateId);
        FrameRect region = SpriteRegistry.frames[data.frameIds[index]];
        // mirrored frames are shifted back by their offset and width
        SpriteRegistry.drawRegion(graphics, this.spriteId, region.x, region.y, region.width, region.height, x + data.offsetX[index] * Scale.factor - ((transform == Player.mirrorTransform) ? ((data.offsetX[index] * Scale.factor << 1) + region.width * Scale.factor) : 0), y + data.offsetY[index] * Scale.factor, transform);
    }
}

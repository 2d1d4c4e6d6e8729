package app.net;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame extends Sprite {
    public short frame;

    public final void paint(Graphics g, int x, int y, int align) {
        SpriteDef entry = (SpriteDef) SpriteTable.get(defId);

        if (frameIndex == entry.frameIds[0]) {
            SpriteFrameData data = SpriteTable.frames[entry.frameIds[0]];

            g.drawRegion((SpriteTable.getSprite(frame)).image,
                    data.x * Config.scale, data.y * Config.scale,
                    data.w * Config.scale, data.h * Config.scale,
                    0, x, y, align);
        } else
            entry.paint(g, x, y, align);
    }

    public final void drawAt(Graphics g, int dir, int x, int y, int align) {
        SpriteDef entry = (SpriteDef) SpriteTable.get(defId);
        SpriteFrameData data = SpriteTable.frames[entry.frameIds[dir]];
        SpriteTable.drawFrame(g, frame, data.x, data.y, data.w, data.h,
                x + entry.offsetX[dir] * Config.scale
                        - ((align == Player.ALIGN_RIGHT) ?
                        ((entry.offsetX[dir] * Config.scale << 1) +
                                data.w * Config.scale)
                        : 0), y + entry.offsetY[dir] * Config.scale, align);
    }
}

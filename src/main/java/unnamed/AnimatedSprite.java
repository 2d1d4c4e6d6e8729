package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends Unit {


    public final void draw(Graphics graphics, int x, int y, int anchor) {
        SpriteData spriteData = (SpriteData)Formatter.lookup(spriteKey);

        if(type == spriteData.frames[0]) {
            FrameInfo fr = Formatter.frameInfos[spriteData.frames[0]];
            graphics.drawRegion(Formatter.getSheet(spriteId).image,
                fr.x * ConfigValues.scale,
                fr.y * ConfigValues.scale,
                fr.width * ConfigValues.scale,
                fr.height * ConfigValues.scale, 0, x, y, anchor);
        } else {
            spriteData.draw(graphics, x, y, anchor);
        }
    }

    public final void drawFrame(Graphics graphics, int i,
                                int x, int y, int anchor) {
        SpriteData spriteData = (SpriteData)Formatter.lookup(spriteKey);
        FrameInfo info = Formatter.frameInfos[spriteData.frames[i]];
        // Mirrored frames flip the horizontal offset
        Formatter.drawSprite(graphics, spriteId,
                info.x, info.y, info.width, info.height,
                x + spriteData.offsetX[i] * ConfigValues.scale
                        - (anchor == Monster.MIRROR
                        ? (spriteData.offsetX[i] * ConfigValues.scale << 1) + info.width * ConfigValues.scale
                        : 0),
                y + spriteData.offsetY[i] * ConfigValues.scale,
                anchor);
    }

    public short spriteId;
}

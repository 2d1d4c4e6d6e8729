package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble
{
    private int timer;
    public int x;
    public int y;
    public int height;
    private int width;
    private static short border;
    public String[] lines;
    private static SpriteSheet[] frames;
    private static Image[] images;
    private byte style;
    
    static {
        Static.regClass(51);
        initStatics();
    }
    
    public static void initStatics() {
        // Decode the packed resource names, then load the bubble graphics
        final String[] names = Static.blank(3);
        int count = 0;
        final String packed = "";
        final int length = "".length();
        char chunk = '\u0002';
        int pos = -1;
        while (true) {
            ++pos;
            names[count++] = decode(prepare(Static.chunk(packed, pos, chunk)));
            if ((pos += chunk) >= length) {
                break;
            }
            chunk = packed.charAt(pos);
        }
        SpeechBubble.frames = new SpriteSheet[2];
        SpeechBubble.images = new Image[2];
        Animator.showLoading(Messages.initMessage);
        SpeechBubble.border = 8;
        SpeechBubble.frames[0] = SpriteSheet.create("", SpeechBubble.border, SpeechBubble.border);
        SpeechBubble.frames[1] = SpriteSheet.create(names[0], SpeechBubble.border, SpeechBubble.border);
        SpeechBubble.images[0] = Animator.load(names[1]);
        SpeechBubble.images[1] = Animator.load(names[2]);
        Animator.endLoading();
    }
    
    public SpeechBubble() {
        super();
        this.style = 0;
    }
    
    public SpeechBubble(final int n, final String s, final byte style) {
        super();
        this.style = 0;
        this.style = style;
        this.setText(n, s);
    }
    
    public final void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
    
    public final boolean update() {
        if (this.timer > 0) {
            --this.timer;
        }
        if (this.timer == 0) {
            return true;
        }
        if (Game.state == Rules.BATTLE) {
            if (this.y - this.height < 0) {
                this.y = this.height + 10;
            }
            if (this.x - 30 < 0) {
                this.x = 32;
            }
            if (this.x + 30 > Game.screenWidth) {
                this.x = Game.screenWidth - 40;
            }
        }
        return false;
    }
    
    public final void setText(final int timer, final String s) {
        this.width = 80 * Zoom.scale;
        this.lines = Game.font.wrapText(s, this.width - 25);
        if ((this.height = Zoom.lineHeight * this.lines.length + 4 + 4) < SpeechBubble.border << 1) {
            this.height = SpeechBubble.border << 1;
        }
        if (this.lines.length == 1) {
            this.width = Game.font.stringWidth(this.lines[0]) + 20;
        }
        if (this.width < 30 * Zoom.scale) {
            this.width = 30 * Zoom.scale;
        }
        this.timer = timer;
    }
    
    public final void paint(final Graphics graphics) {
        int scale = Zoom.scale;
        if (Game.state == Rules.BATTLE) {
            scale = 1;
        }
        drawFrame(graphics, this.x * scale - this.width / 2, this.y * scale - this.height, this.width, this.height, (this.style == 1) ? 16773580 : 16777215, (this.style == 1) ? 14957056 : 1, this.style);
        graphics.drawImage(SpeechBubble.images[this.style], this.x * scale, this.y * scale - 1, Graphics.TOP | Graphics.HCENTER);
        final byte lineSpacing = (byte) Zoom.lineHeight;
        for (int i = 0; i < this.lines.length; ++i) {
            Game.font.drawString(graphics, this.lines[i], this.x * scale - this.width / 2 + this.width / 2, this.y * scale - this.height / 2 + i * lineSpacing - this.lines.length * lineSpacing / 2, 2);
        }
    }
    
    public static void drawFrame(final Graphics graphics, final int x, final int y, final int width, final int height, final int color, final int color2, final byte style) {
        SpeechBubble.frames[style].drawPart(0, x, y, 0, graphics);
        SpeechBubble.frames[style].drawPart(1, x + width - SpeechBubble.border, y, 0, graphics);
        SpeechBubble.frames[style].drawPart(3, x, y + height - SpeechBubble.border, 0, graphics);
        SpeechBubble.frames[style].drawPart(2, x + width - SpeechBubble.border, y + height - SpeechBubble.border, 0, graphics);
        graphics.setColor(color);
        graphics.fillRect(x + SpeechBubble.border, y, width - (SpeechBubble.border << 1), SpeechBubble.border);
        graphics.fillRect(x + SpeechBubble.border, y + height - SpeechBubble.border, width - (SpeechBubble.border << 1), SpeechBubble.border - 1);
        graphics.fillRect(x, y + SpeechBubble.border, width, height - (SpeechBubble.border << 1));
        graphics.setColor(color2);
        graphics.fillRect(x + SpeechBubble.border, y, width - (SpeechBubble.border << 1), 1);
        graphics.fillRect(x + SpeechBubble.border, y + height - 1, width - (SpeechBubble.border << 1), 1);
        graphics.fillRect(x, y + SpeechBubble.border, 1, height - (SpeechBubble.border << 1));
        graphics.fillRect(x + width - 1, y + SpeechBubble.border, 1, height - (SpeechBubble.border << 1));
    }
    
    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x69;
        }
        return chars;
    }
    
    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 85;
                    break;
                case 4:
                    key = 52;
                    break;
                case 5:
                    key = 29;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
    
    public static void clears() {
        SpeechBubble.border = 0;
        SpeechBubble.frames = null;
        SpeechBubble.images = null;
    }
}

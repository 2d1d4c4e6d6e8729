package app.net;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class SpeechBubble {
  private int timer;
  public int x;
  public int y;
  public int height;
  private int width;

  private static short borderSize;

  public String[] lines;

  private static SpriteSheet[] frames;
  private static Image[] tails;

  private byte tailType = 0;

  static {
    Static.regClass(51);
    initStatics();
  }

  public SpeechBubble() {
  }

  public SpeechBubble(int duration, String text, byte tailType) {
    this.tailType = tailType;
    setText(duration, text);
  }

  public final void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public final boolean tick() {
    if (this.timer > 0) {
      this.timer -= 1;
    }
    if (this.timer == 0) {
      return true;
    }
    if (GameEngine.state == LoadingState.UNSCALED) {
      if (this.y - this.height < 0) {
        this.y = this.height + 10;
      }
      if (this.x - 30 < 0) {
        this.x = 32;
      }
      if (this.x + 30 > GameEngine.screenWidth) {
        this.x = GameEngine.screenWidth - 40;
      }
    }
    return false;
  }

  public final void setText(int duration, String text) {
    this.width = (80 * Config.scale);

    this.lines = GameEngine.font.wrap(text, this.width - 25);

    this.height = (Config.lineHeight * this.lines.length + 4 + 4);
    if (this.height < borderSize << 1) {
      this.height = (borderSize << 1);
    }
    if (this.lines.length == 1) {
      this.width = (GameEngine.font.stringWidth(this.lines[0]) + 20);
    }
    if (this.width < 30 * Config.scale) {
      this.width = (30 * Config.scale);
    }
    this.timer = duration;
  }

  public final void paint(Graphics graphics) {
    int scale = Config.scale;

    if (GameEngine.state == LoadingState.UNSCALED) {
      scale = 1;
    }
    drawFrame(graphics, this.x * scale - this.width / 2, this.y * scale - this.height, this.width, this.height, this.tailType == 1 ? 16773580 : 16777215, this.tailType == 1 ? 14957056 : 1, this.tailType);

    graphics.drawImage(tails[this.tailType], this.x * scale, this.y * scale - 1, Graphics.TOP | Graphics.HCENTER);

    int lineHeight = Config.lineHeight;
    for (int line = 0; line < this.lines.length; line++) {
      GameEngine.font.drawString(graphics, this.lines[line], this.x * scale - this.width / 2 + this.width / 2, this.y * scale - this.height / 2 + line * lineHeight - this.lines.length * lineHeight / 2, 2);
    }
  }

  public static void drawFrame(Graphics graphics, int left, int top, int frameWidth, int frameHeight, int fillColor, int borderColor, byte type) {
    frames[type].drawTile(0, left, top, 0, graphics);

    frames[type].drawTile(1, left + frameWidth - borderSize, top, 0, graphics);

    frames[type].drawTile(3, left, top + frameHeight - borderSize, 0, graphics);

    frames[type].drawTile(2, left + frameWidth - borderSize, top + frameHeight - borderSize, 0, graphics);

    graphics.setColor(fillColor);
    graphics.fillRect(left + borderSize, top, frameWidth - (borderSize << 1), borderSize);

    graphics.fillRect(left + borderSize, top + frameHeight - borderSize, frameWidth - (borderSize << 1), borderSize - 1);

    graphics.fillRect(left, top + borderSize, frameWidth, frameHeight - (borderSize << 1));

    graphics.setColor(borderColor);
    graphics.fillRect(left + borderSize, top, frameWidth - (borderSize << 1), 1);

    graphics.fillRect(left + borderSize, top + frameHeight - 1, frameWidth - (borderSize << 1), 1);

    graphics.fillRect(left, top + borderSize, 1, frameHeight - (borderSize << 1));

    graphics.fillRect(left + frameWidth - 1, top + borderSize, 1, frameHeight - (borderSize << 1));
  }

  public static void initStatics()
  {
    String[] decoded = Static.blank(3);
    int count = 0;
    String packed = "";
    int length = "".length();
    // Each chunk is followed by the length of the next one; the first length is fixed.
    char chunkLength = '\u0002';
    int pos = -1;
    while (true) {
      pos++;
      decoded[count++] = decodeString(decodeChars(Static.chunk(packed, pos, chunkLength)));
      if ((pos += chunkLength) >= length) {
        break;
      }
      chunkLength = packed.charAt(pos);
    }
    frames = new SpriteSheet[2];
    tails = new Image[2];
    ResourcePack.open(Messages.bubbleResource);
    borderSize = 8;
    frames[0] = SpriteSheet.load("", borderSize, borderSize);
    frames[1] = SpriteSheet.load(decoded[0], borderSize, borderSize);
    tails[0] = ResourcePack.loadImage(decoded[1]);
    tails[1] = ResourcePack.loadImage(decoded[2]);
    ResourcePack.close();
  }

  private static char[] decodeChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 'i'));
    }
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 7) {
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
      }

      chars[index] = ((char)(chars[index] ^ key));
    }
    return new String(chars);
  }

  public static void clears()
  {
    borderSize = 0;
    frames = null;
    tails = null;
  }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends DialogScreen {

  private int panelWidth = 200;

  private int panelHeight = (short) (11 * ConfigValues.lineHeight);

  public String label;
  public byte selectedSlot;

  public int winCount;
  public int lossCount;
  public int drawCount;
  public int totalCount;

  private static String[] labels;

  static {
    Static.regClass(113);
    initLabels();
  }

  public ResultScreen() {
    menuL = GameState.getInstance().closeCommand;
  }

  public final void paint(final Graphics g) {
    final int[] cardCols = Palette.panelColors;

    Game.painter.drawPanel(
        g,
        (Game.screenWidth - panelWidth) / 2,
        (Game.screenHeight - panelHeight) / 2,
        panelWidth,
        panelHeight,
        cardCols[2],
        cardCols[3],
        1);

    g.translate((Game.screenWidth - panelWidth) / 2, (Game.screenHeight - panelHeight) / 2);
    {
      int y = 0;

      final String txt = (GameState.getInstance().headerText) + "";
      Game.textFont.drawString(g, txt, panelWidth / 2, y + ConfigValues.lineHeight - (ConfigValues.lineHeight / 2) - 2 * ConfigValues.scale, 2);
      y += ConfigValues.lineHeight;

      Game.textFont.drawString(g, labels[2], panelWidth / 2, y += (ConfigValues.lineHeight / 2 + 2 * ConfigValues.scale), 2);

      Game.titleFont.drawString(g, label, panelWidth / 2, y += (ConfigValues.lineHeight + 6 * ConfigValues.scale), 2);
      y += ConfigValues.lineHeight << 1;

      for (int i = 0; i < 6; i++) {
        if (selectedSlot == GameState.getInstance().units[i].slot) {
          final SpriteSheet sprite = Formatter.getSprite(GameState.getInstance().units[i].spriteId);
          if (sprite.resourceId != -1) {
            final int frameH = sprite.height / 5;
            g.drawRegion(
                sprite.image,
                0,
                GameState.frameTable[0][0] * frameH,
                sprite.width,
                frameH,
                0,
                panelWidth / 2,
                y + (ConfigValues.lineHeight / 2),
                Graphics.HCENTER | Graphics.VCENTER);
          }
        }
      }
      y += ConfigValues.lineHeight / 2;

      Game.textFont.drawString(g, labels[3], 10, y += ConfigValues.lineHeight, 0);
      Game.valueFont.drawString(g, winCount + "", panelWidth - 20, y + ((ConfigValues.lineHeight / 2) - (ConfigValues.smallLineHeight / 2)), 1);

      Game.textFont.drawString(g, labels[0], 10, y += ConfigValues.lineHeight, 0);
      Game.valueFont.drawString(g, lossCount + "", panelWidth - 20, y + ((ConfigValues.lineHeight / 2) - (ConfigValues.smallLineHeight / 2)), 1);

      Game.textFont.drawString(g, labels[4], 10, y += ConfigValues.lineHeight, 0);
      Game.valueFont.drawString(g, drawCount + "", panelWidth - 20, y + ((ConfigValues.lineHeight / 2) - (ConfigValues.smallLineHeight / 2)), 1);

      Game.textFont.drawString(g, labels[1], 10, y += ConfigValues.lineHeight, 0);
      Game.valueFont.drawString(g, totalCount + "", panelWidth - 20, y + ((ConfigValues.lineHeight / 2) - (ConfigValues.smallLineHeight / 2)), 1);
    }

    super.paint(g);
  }

  public static void initLabels() {
    final String[] decoded = Static.blank(5);
    int idx = 0;
    String blob = "";
    int total = "".length();
    int segLen = '\t';
    int pos = -1;
    boolean lastBlob = false;
    // each chunk is preceded by its length; the table is spread over two blobs
    while (true) {
      pos++;
      decoded[idx++] = decodeOne(Static.chunk(blob, pos, segLen));
      if ((pos += segLen) < total) {
        segLen = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        labels = decoded;
        return;
      }
      blob = "";
      total = "".length();
      segLen = '\u000b';
      pos = -1;
      lastBlob = true;
    }
  }

  private static String decodeOne(final String blob) {
    char[] buf = blob.toCharArray();
    if (buf.length == 1) {
      buf[0] ^= 0x49;
    }
    return xorDecode(buf);
  }

  private static String xorDecode(char[] b) {
    for (int i = 0, len = b.length; i < len; i++) {
      b[i] ^= (i % 7 == 0 ? 0x5B
                              : (i % 7 == 1 ? '<' : (i % 7 == 2 ? 0x1C : (i % 7 == 3 ? 'r' : (i % 7 == 4 ? 0x3F : (i % 7 == 5 ? '}' : 'I'))))));
    }
    return new String(b);
  }

  public static void clears() {
    labels = null;
  }
}

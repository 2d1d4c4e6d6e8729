package game;

import javax.microedition.lcdui.Graphics;

public final class ResultPanel extends PopupPanel {
   public String title;
   public byte selectedIndex;
   private int panelWidth;
   private int panelHeight;
   public int firstValue;
   public int secondValue;
   public int thirdValue;
   public int fourthValue;
   private static String[] labels;

   static {
      Static.regClass(113);
      initStatics();
   }

   public ResultPanel() {
      this.panelWidth = 200;
      this.panelHeight = (short)(Screen.lineHeight * 11);
      this.skin = GameData.getInstance().skin;
   }

   public final void paint(Graphics graphics) {
      Game.ui.drawPanel(graphics, (Game.screenWidth - this.panelWidth) / 2, (Game.screenHeight - this.panelHeight) / 2, this.panelWidth, this.panelHeight, Palette.colors[2], Palette.colors[3], 1);
      graphics.translate((Game.screenWidth - this.panelWidth) / 2, (Game.screenHeight - this.panelHeight) / 2);
      int y = Screen.lineHeight;
      Game.textFont.drawString(graphics, String.valueOf(GameData.getInstance().headerValue), this.panelWidth / 2, y - Screen.lineHeight / 2 - 2 * Screen.scale, 2);
      y += Screen.lineHeight / 2 + 2 * Screen.scale;
      Game.textFont.drawString(graphics, labels[2], this.panelWidth / 2, y, 2);
      y += Screen.lineHeight + 6 * Screen.scale;
      Game.titleFont.drawString(graphics, this.title, this.panelWidth / 2, y, 2);
      y += Screen.lineHeight << 1;

      IconImage sprite;
      for(int i = 0; i < 6; ++i) {
         if (this.selectedIndex == GameData.getInstance().units[i].group) {
            sprite = SpriteRegistry.getIcon(GameData.getInstance().units[i].iconId);
            if (sprite.id != -1) {
               int frameHeight = sprite.height / 5;
               graphics.drawRegion(sprite.image, 0, GameData.frameIndex[0][0] * frameHeight, sprite.width, frameHeight, 0, this.panelWidth / 2, y + Screen.lineHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
         }
      }

      y += Screen.lineHeight / 2;
      y += Screen.lineHeight;
      Game.textFont.drawString(graphics, labels[3], 10, y, 0);
      Game.numberFont.drawString(graphics, String.valueOf(this.firstValue), this.panelWidth - 20, y + Screen.lineHeight / 2 - Screen.digitHeight / 2, 1);
      y += Screen.lineHeight;
      Game.textFont.drawString(graphics, labels[0], 10, y, 0);
      Game.numberFont.drawString(graphics, String.valueOf(this.secondValue), this.panelWidth - 20, y + Screen.lineHeight / 2 - Screen.digitHeight / 2, 1);
      y += Screen.lineHeight;
      Game.textFont.drawString(graphics, labels[4], 10, y, 0);
      Game.numberFont.drawString(graphics, String.valueOf(this.thirdValue), this.panelWidth - 20, y + Screen.lineHeight / 2 - Screen.digitHeight / 2, 1);
      y += Screen.lineHeight;
      Game.textFont.drawString(graphics, labels[1], 10, y, 0);
      Game.numberFont.drawString(graphics, String.valueOf(this.fourthValue), this.panelWidth - 20, y + Screen.lineHeight / 2 - Screen.digitHeight / 2, 1);
      super.paint(graphics);
   }

   public static void initStatics() {
      String[] decoded = Static.blank(5);
      int count = 0;
      String packed = "";
      int length = "".length();
      char chunkLength = '\t';
      int pos = -1;

      // Each packed entry is prefixed by the length of the next chunk.
      outer:
      while(true) {
         ++pos;
         String chunk = Static.chunk(packed, pos, chunkLength);
         int stage = -1;

         while(true) {
            String text = decodeString(toXorChars(chunk));
            switch(stage) {
            case 0:
               decoded[count++] = text;
               if ((pos += chunkLength) < length) {
                  chunkLength = packed.charAt(pos);
                  break;
               }

               labels = decoded;
               return;
            default:
               decoded[count++] = text;
               if ((pos += chunkLength) < length) {
                  chunkLength = packed.charAt(pos);
                  continue outer;
               }

               packed = "";
               length = "".length();
               chunkLength = '\u000b';
               pos = -1;
               break;
            }

            ++pos;
            chunk = Static.chunk(packed, pos, chunkLength);
            stage = 0;
         }
      }
   }

   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 'I';
      }

      return chars;
   }

   private static String decodeString(char[] chars) {
      char[] buffer = chars;
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         chars = buffer;
         int index = i;
         char ch = buffer[i];
         byte key;
         switch(i % 7) {
         case 0:
            key = '[';
            break;
         case 1:
            key = '<';
            break;
         case 2:
            key = 28;
            break;
         case 3:
            key = 114;
            break;
         case 4:
            key = '?';
            break;
         case 5:
            key = 125;
            break;
         default:
            key = 73;
         }

         chars[index] = (char)(ch ^ key);
      }

      return new String(buffer);
   }

   public static void clears() {
      labels = null;
   }
}

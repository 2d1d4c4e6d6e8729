/*
 * Screen that paints a framed, scaled panel over the UI background. It shares one icon sheet
 * across instances. The static block registers the class and calls initStatics, which XOR-decodes
 * the icon file name and loads it from the resource path. clears drops the sheet, and key 1 clears
 * Game.nextScreen.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScreen extends BaseScreen {
   public static SpriteSheet icon;

   static {
      // Registration runs before initStatics, so the icon is loaded as soon as the class
      // initialises.
      Static.regClass(70);
      initStatics();
   }

   public static void initStatics() {
      String fileName = decodeString(toXorChars(""));
      try {
         // Frames are cut as 20 by 20 cells times Screen.scale, so at scale 2 each cell is 40 by
         // 40. A failed load only prints the trace and leaves icon as it was.
         icon = new SpriteSheet(Image.createImage((new StringBuffer(String.valueOf(Messages.resourcePath()))).append(fileName).toString()), 20 * Screen.scale, 20 * Screen.scale);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public final void handleKey(int key) {
      switch(key) {
      case 0:
         throw null;
      case 1:
         Game.nextScreen = null;
         return;
      default:
      }
   }

   public final void onEnter() {
      throw null;
   }

   public final void update() {
      super.update();
      throw null;
   }

   public final void paint(Graphics graphics) {
      Game.clearScreen(graphics);
      Game.ui.drawBackground(graphics, 0, 0, 0, 0, 0);
      graphics.translate(0, 0);
      graphics.setColor(695195);
      graphics.fillRect(12 * Screen.scale, 12 * Screen.scale, 0 - 24 * Screen.scale, 50 * Screen.scale);
      graphics.setColor(12648440);
      graphics.fillRect(15 * Screen.scale, 15 * Screen.scale, 0 - 30 * Screen.scale, 44 * Screen.scale);
      int y = 0;
      throw null;
   }

   /**
    * Only a one-character input gets this extra XOR; longer text passes through untouched to
    * decodeString.
    */
   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 126;
      }

      return chars;
   }

   /**
    * Each character is XORed with a key picked by its index modulo 7, so the key pattern repeats
    * every seven characters. The array is changed in place and then wrapped as the result.
    */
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
            key = '\n';
            break;
         case 1:
            key = '\f';
            break;
         case 2:
            key = 'I';
            break;
         case 3:
            key = 'O';
            break;
         case 4:
            key = 24;
            break;
         case 5:
            key = 22;
            break;
         default:
            key = '~';
         }

         char decoded = (char)(ch ^ key);
         chars[index] = decoded;
      }

      return new String(buffer);
   }

   /**
    * Drops the shared sheet; initStatics must run again before icon is used.
    */
   public static void clears() {
      icon = null;
   }
}

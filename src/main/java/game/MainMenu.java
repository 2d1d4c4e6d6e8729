/*
 * Singleton text-entry screen built around a single Board field. select loads a prompt by message
 * id and, when the field then holds text, stores the listener and sets the static pending flag.
 * Command 0 empties and reactivates the field. Command 1 hands the text to the stored listener, at
 * most once per minInterval milliseconds. Both commands reset StringTables.counter to 0. update
 * and paint route the soft-key commands either through Screen or the Zoom base, depending on
 * Screen.needsRedraw.
 */
package game;


import javax.microedition.lcdui.Graphics;

public final class MainMenu extends Zoom {
   public static MainMenu instance;
   public Board menu;
   /**
    * Static, so it is shared beyond the instance; it is set when select leaves text in the field
    * and cleared by either command.
    */
   public static boolean pending;
   public TextListener callback;
   /**
    * Starts at 0, so the first delivery passes the throttle whenever the clock exceeds
    * minInterval.
    */
   private long lastActionTime;
   /**
    * Minimum milliseconds between two deliveries; initStatics sets 2000 and clears sets 0, which
    * switches the throttle off until initStatics runs again.
    */
   public static int minInterval;
   private static String logBuffer;

   static {
      Static.regClass(92);
      initStatics();
   }

   public static void initStatics() {
      logBuffer = decodeString(toXorChars(""));
      pending = false;
      minInterval = 2000;
   }

   public final void onKeyPressed(int command, int arg) {
      switch(command) {
      case 0:
         this.menu.setText("");
         pending = false;
         this.menu.setActive(true);
         StringTables.counter = 0;
         break;
      case 1:
         long now;
         // Example: the last delivery was at 10000 and now is 11500; the gap is 1500, below 2000,
         // so the press is dropped without touching any state.
         if ((now = System.currentTimeMillis()) - this.lastActionTime < (long)minInterval) {
            return;
         }

         // With no listener the press does nothing, and lastActionTime is not advanced.
         if (this.callback != null) {
            this.callback.receive(this.menu.text);
            this.menu.setText("");
            pending = false;
            this.menu.setActive(true);
            this.lastActionTime = now;
            StringTables.counter = 0;
         }
      }

   }

   /**
    * layoutMenu must run before posX is set, because posX centres on the width it assigns: a
    * 240-wide screen gives width 230 and posX 5. The centre command is taken from the board only
    * after it is set up.
    */
   protected MainMenu() {
      this.leftCommand = new MenuEntry(Messages.okLabel, 0);
      this.rightCommand = new MenuEntry(Messages.backLabel, 1);
      this.menu = new Board();
      this.menu.framed = false;
      this.menu.setActive(true);
      this.layoutMenu();
      this.menu.posX = (Game.screenWidth - this.menu.width) / 2;
      this.menu.maxLength = 40;
      this.centerCommand = this.menu.toMenuItem();
   }

   public final void layoutMenu() {
      // Places the field above the soft keys with a 5-pixel gap; with viewHeight 320,
      // softKeyHeight 20 and height 30 this gives 265, or 261 when needsRedraw is set and scale is
      // 2.
      this.menu.posY = Game.viewHeight - Game.softKeyHeight - this.menu.height - 5;
      if (Screen.needsRedraw) {
         this.menu.posY -= 2 * Screen.scale;
      }

      this.menu.width = Game.screenWidth - 10;
   }

   /**
    * The instance is created lazily on first call; clears resets it so the next call rebuilds it.
    */
   public static MainMenu getInstance() {
      if (instance == null) {
         instance = new MainMenu();
      }
      return instance;
   }

   public final void select(int messageId, TextListener receiver) {
      // Requests are ignored while an overlay is shown.
      if (Game.overlay == null) {
         if (StringTables.mode == 1 && messageId == 432) {
            messageId = 119;
         }

         this.menu.onEvent(messageId);
         // When the field stays empty, the listener is not stored and the previous one is kept.
         if (!this.menu.text.equals("")) {
            this.callback = receiver;
            pending = true;
         }

         // Relayout keeps posY in step with the board's height after new text is loaded.
         this.layoutMenu();
      }
   }

   public final void update() {
      this.menu.update();
      // When needsRedraw is set and soft keys are enabled, the UI handles the commands instead of
      // the base update.
      if (Screen.needsRedraw && Game.softKeyMode != 0) {
         Game.ui.handleSoftKeys(this.leftCommand, this.rightCommand, this.centerCommand);
      } else {
         super.update();
      }
   }

   public final void paint(Graphics graphics) {
      if (Screen.needsRedraw) {
         Screen.drawMenu(graphics, this.leftCommand, this.rightCommand, this.centerCommand);
      } else {
         super.paint(graphics);
      }

      this.menu.draw(graphics);
   }

   /**
    * Only a one-character input gets this extra XOR before decoding.
    */
   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 42;
      }

      return chars;
   }

   /**
    * XORs each character in place with a key chosen by index modulo 7, repeating every seven
    * characters.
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
            key = 4;
            break;
         case 1:
            key = ';';
            break;
         case 2:
            key = 23;
            break;
         case 3:
            key = '8';
            break;
         case 4:
            key = 't';
            break;
         case 5:
            key = 14;
            break;
         default:
            key = '*';
         }

         char decoded = (char)(ch ^ key);
         chars[index] = decoded;
      }

      return new String(buffer);
   }

   public static void clears() {
      instance = null;
      pending = false;
      minInterval = 0;
      logBuffer = null;
   }
}

/*
 * Base class for game screens that keeps UI state shared by all screens in static fields and
 * paints the common chrome around each screen. That state covers images, paging values, the clock
 * flag and a six-entry string table. The static initializer fills the string table, which paint
 * reads by index 0 to 5. enter makes an instance the current screen. clears resets every static
 * field. paintTransition draws into an off-screen buffer that is created once and then reused.
 */
package unnamed;

import DucHuy.GameMidlet;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen extends ConfigValues {
  public int mode = 0;
  /**
   * Set to Game.statusFont inside paint just before it is used for the ticker text.
   */
  private BitmapFont textRenderer;
  public static int selectedIndex;
  public static int itemsPerPage;
  public static int defaultLimit;
  public static int pendingAction;
  public static int lastAction;
  public static Image iconImage;
  public static Image cursorImage;
  public static Image buffer;
  public static Image frameImage;
  public static Image headerImage;
  public static boolean showClock;
  /**
   * Recomputed on every paint from whether headerImage is set; the clock row and ticker are placed
   * relative to it.
   */
  private int statusY;
  private static String[] decodedStrings;
  
  public void setMode(int w, boolean modified) {
    mode = w;
  }
  
  public void setActive(boolean active) {
    this.active = active;
  }
  
  /**
   * After this call decodedStrings is null, so initDecodedStrings must run again before paint
   * indexes the table.
   */
  public static void clears() {
    defaultLimit = 0;
    iconImage = null;
    buffer = null;
    frameImage = null;
    headerImage = null;
    cursorImage = null;
    selectedIndex = 0;
    itemsPerPage = 0;
    pendingAction = 0;
    lastAction = 0;
    showClock = false;
    decodedStrings = null;
  }
  
  /**
   * The previous screen is reset before this one becomes current, and full-screen mode is then
   * switched on.
   */
  public void enter() {
    Game.resetScreen();
    Game.currentScreen = this;
    Game.canvas.setFullScreenMode(true);
  }
  
  public void paint(Graphics graphics) {
    // The screen's own paint runs only when no dialog, popup, menu or pending command is showing;
    // otherwise only the backdrop is drawn.
    if (Game.currentDialog == null && Game.currentPopup == null && Game.currentMenu == null && !CommandScreen.pending) {
      super.paint(graphics);
    } else {
      Game.paintBackdrop(graphics);
    }
    if (!NetworkClient.getInstance().connected)
      Game.titleFont.drawString(graphics, decodedStrings[1], Game.titlePos.x, Game.titlePos.y, Game.titlePos.anchor);
    else if (Game.currentScreen == HomeScreen.instance
        || Game.currentScreen == ServerInfo.instance)
      Game.titleFont.drawString(graphics, NetworkClient.getInstance().text, Game.titlePos.x,
          Game.titlePos.y, Game.titlePos.anchor);
    Game.statusBar.paint(graphics);
    // 46 with a header image, 27 without.
    statusY = headerImage != null ? 46 : 27;
    if (Game.isInGame() || Game.currentScreen == Mode.instance) {
      BitmapFont action = textRenderer = Game.statusFont;
      // Remaining time is idleLimit minutes in milliseconds minus the time since lastTick. For
      // example, idleLimit 5 with 120000 ms elapsed passes 300000 - 120000 = 180000 to
      // formatDuration.
      if (AutoPlayer.running
          && System.currentTimeMillis() - AutoPlayer.lastTick < AutoPlayer.idleLimit
              * 60 * 1000
          && Session.state != 6)
        action
            .drawString(graphics, new StringBuffer(decodedStrings[3]).append(
                AutoPlayer.formatDuration(AutoPlayer.idleLimit * 60 * 1000
                    - (System.currentTimeMillis() - AutoPlayer.lastTick)))
                .toString(), Game.titlePos.x, Game.titlePos.y + 12, Game.titlePos.anchor);
      else if (Session.state == 6) {
        // FrameCounter.count advances each paint, so even counts show hours and odd counts show
        // minutes in turn.
        FrameCounter.update();
        action.drawString(graphics, new StringBuffer(decodedStrings[4]).append(
            FrameCounter.count % 2 == 0 ? String.valueOf(TimeValues.hours)
                : String.valueOf(TimeValues.minutes)).toString(),
            Game.titlePos.x, Game.titlePos.y + 12, Game.titlePos.anchor);
      } else if (Session.state == 58)
        action.drawString(graphics, new StringBuffer(decodedStrings[0]).append(Info.message)
            .toString(), Game.titlePos.x, Game.titlePos.y + 12, Game.titlePos.anchor);
      if (showClock) {
        Date date = new Date(System.currentTimeMillis());
        Calendar.getInstance().setTime(date);
        // Two-digit clock fields 0 and 2, with the offset added to field 2, are joined with string
        // entries 2 and 5 at x = 2, y = statusY.
        action.drawString(graphics,
            new StringBuffer(Game
                .twoDigits(GameMidlet.clock.fields[0])).append(decodedStrings[2])
                .append(
                    Game.twoDigits(GameMidlet.clock.fields[2]
                        + GameMidlet.clock.offset))
                .append(decodedStrings[5]).toString(), 2, this.statusY, 0);
        if (MenuController.active) {
          Game.statusFont.drawString(graphics, new StringBuffer(String
              .valueOf(MenuController.playerName)).append(MenuController.counter).toString(), 2,
              this.statusY + 12, 0);
        }
      }
      Game.paintCommands(graphics);
      // The 100×20 clip keeps the scrolling ticker inside its strip above statusY.
      graphics.setClip(2, statusY - 12, 100, 20);
      int offset = 0;
      // Scrolling applies only to tickers wider than 10, and a negative offset counts as 0. For
      // example, offset 30 draws the text at x = 2 - 30 = -28.
      if (Game.ticker.width > 10) {
        Game.ticker.scroll(10);
        if (Game.ticker.offset >= 0)
          offset = Game.ticker.offset;
      }
      textRenderer.drawString(graphics, Game.ticker.text, 2 - offset, statusY - 12, 0);
    }
  }
  public void paintOverlay(Graphics g) {} 
  public abstract void update();
  
  public void handleKey(int keyCode) {}
  
  public void onExit() {}
  
  public static void paintTransition() {
    // The buffer size is fixed on the first call, using the screen height plus the bottom margin.
    int h = Game.screenHeight + Game.bottomMargin;
    if (buffer == null)
      buffer = Image.createImage(Game.screenWidth, h);
    Graphics g = buffer.getGraphics();
    // A Scene screen draws its own transition; other screens apart from ScreenC and ScreenD get
    // nothing drawn.
    if (Game.currentScreen == Scene.instance) {
      Scene.instance.drawTransition(g);
      return;
    }
    int size;
    if (Game.currentScreen == ScreenC.instance
        || Game.currentScreen == ScreenD.instance) {
      int i;
      // size is a tenth of the larger side and also the loop count. For 240 wide and h = 320, size
      // is 32, giving 32 nested square pairs offset by one pixel in two colours.
      if (Game.screenWidth < h)
        size = h / 10;
      else
        size = Game.screenWidth / 10;
      for (i = 0; i < size; i++) {
        g.setColor(6629892);
        g.drawRect(Game.centerX - i * size - 1, h / 2 - i * size,
            i * size << 1, i * size << 1);
        g.setColor(13399567);
        g.drawRect(Game.centerX - i * size, h / 2 - i * size + 1, i * size << 1,
            i * size << 1);
      }
    }
  }
  
  /**
   * A one-character array gets an extra XOR with 0x23 before xorDecrypt; longer arrays pass
   * through unchanged.
   */
  private static char[] prepareChars(String input) {
    char[] chars = input.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x23;
    return chars;
  }
  
  /**
   * Each character is XORed in place with a key chosen by i % 7, so position 7 reuses the key of
   * position 0.
   */
  private static String xorDecrypt(char[] data) {
    for (int i = 0; i < data.length; i++) {
      int key;
      switch (i % 7) {
      case 0:
        key = 89;
        break;
      case 1:
        key = 106;
        break;
      case 2:
        key = 50;
        break;
      case 3:
        key = 98;
        break;
      case 4:
        key = 1;
        break;
      case 5:
        key = 62;
        break;
      default:
        key = 35;
      }
      data[i] = (char) (data[i] ^ key);
    }
    return new String(data);
  }
  
  // Decodes two length-prefixed chunk tables into the string table, then sets the static defaults.
  public static void initDecodedStrings() {
    // idx is shared by both passes, so entries from the second table follow those from the first.
    String[] strings = Static.blank(6);
    int idx = 0;
    String obfuscated = "";
    int total = "".length();
    char interval = '\r';
    int count = -1;
    // count is the read position. After each chunk it moves forward by interval, and while it is
    // still inside the source the next interval is read from the character at count.
    outer: while (true) {
      count++;
      String chunk = Static.chunk(obfuscated, count, interval);
      int pass = -1;
      while (true) {
        String decoded = xorDecrypt(prepareChars(chunk));
        // pass -1 handles the first table through continue outer. When that table runs out, the
        // source and counters reset and pass 0 handles the second table.
        switch (pass) {
        case 0:
          strings[idx++] = decoded;
          if ((count += interval) < total) {
            interval = obfuscated.charAt(count);
            break;
          }
          decodedStrings = strings;
          // The defaults are set only after the finished table is published.
          defaultLimit = 20;
          selectedIndex = 0;
          itemsPerPage = 20;
          showClock = false;
          return;
        default:
          strings[idx++] = decoded;
          if ((count += interval) < total) {
            interval = obfuscated.charAt(count);
            continue outer;
          }
          obfuscated = "";
          total = "".length();
          interval = '\r';
          count = -1;
          break;
        }
        count++;
        chunk = Static.chunk(obfuscated, count, interval);
        pass = 0;
      }
    }
  }
  static {
    Static.regClass(57);
    // Runs at class load, so the string table is filled before any paint reads it.
    initDecodedStrings();
  }
}

/*
 * Base screen that draws the shared overlay on top of each screen: the connection status, an
 * auto-play countdown or mode-specific value, the clock, and a clipped scrolling ticker. A static
 * initializer decodes a small XOR-coded text table into strings, and paint indexes that table. The
 * static images and scroll fields are shared by all subclasses, and clears() wipes them.
 * Subclasses supply updateLogic and may override the empty hook methods.
 */
package game;

import game.DucHuy.GameMidlet;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Base screen that paints the status line, the clock and the scrolling ticker. */
public abstract class HudScreen extends Zoom {
    public int screenState = 0;
    public static int sizeLimit;
    public static Image logoImage;
    public static Image backBuffer;
    public static Image shadowImage;
    public static Image frameImage;
    public static Image overlayImage;
    /**
     * Assigned only inside paint's in-game branch, so it is null until that branch first runs.
     */
    private BitmapFont textDrawer;
    public static int scrollPos;
    public static int scrollMax;
    public static int selection;
    public static int selectionTop;
    public static boolean showClock;
    /**
     * Recomputed on every paint: 46 when frameImage is loaded, otherwise 27. The clock lines and
     * the ticker clip are positioned from it.
     */
    private int hudY;
    /**
     * Filled with six decoded entries by initStatics; paint reads indexes 0 to 5. It is null after
     * clears() until initStatics runs again.
     */
    private static String[] strings;

    static {
        Static.regClass(57);
        initStatics();
    }

    /** Decodes the packed text table in chunks and sets the static defaults. */
    public static void initStatics() {
        // Each chunk is preceded by a one-char length, except the first, which uses the initial
        // length of 13. The chunk stream is walked twice: first under pass -1, then, after
        // resetting pos and the length, under pass 0. Both walks append to the same array, and
        // only the end of the second walk publishes it and sets the defaults.
        String[] decoded = Static.blank(6);
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\r';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = Static.chunk(packed, pos, chunkLength);
            int pass = -1;
            while (true) {
                String text = xorDecode(toXorChars(chunk));
                switch (pass) {
                case 0:
                    decoded[count++] = text;
                    // Advances past the chunk just read; if input remains, the char at the new pos
                    // is the next chunk's length.
                    if ((pos += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(pos);
                        break;
                    }
                    strings = decoded;
                    HudScreen.sizeLimit = 20;
                    HudScreen.scrollPos = 0;
                    HudScreen.scrollMax = 20;
                    HudScreen.showClock = false;
                    return;
                default:
                    decoded[count++] = text;
                    if ((pos += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(pos);
                        continue outer;
                    }
                    // The first walk is exhausted, so the cursor is rewound to start the second
                    // walk.
                    packed = "";
                    packedLength = ""
                            .length();
                    chunkLength = '\r';
                    pos = -1;
                    break;
                }
                pos++;
                chunk = Static.chunk(packed, pos, chunkLength);
                pass = 0;
            }
        }
    }

    public void setScreenState(int state, boolean modified) {
        this.screenState = state;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void enterFullScreen() {
        Game.resetScreen();
        Game.currentScreen = this;
        Game.canvas.setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        // The base paint runs only when no dialog, menu, popup, pending main-menu action or queued
        // dialog exists; otherwise only the popups are painted beneath the status line.
        if (Game.activeDialog == null && Game.activeMenu == null
                && Game.activePopup == null && !MainMenu.pending && Game.dialogCount == 0 && Game.dialog == null) {
            super.paint(g);
        } else {
            Game.paintPopups(g);
        }
        // When disconnected the fixed status text is shown. When connected, the live connection
        // message appears only on the connect and option screens.
        if (!NetworkConnection.getInstance().connected) {
            Game.statusFont.drawString(g, strings[1], Game.statusPos.x, Game.statusPos.y,
                    Game.statusPos.anchor);
        } else if (Game.currentScreen == ConnectScreen.instance
                || Game.currentScreen == OptionScreen.instance) {
            Game.statusFont.drawString(g,
                    NetworkConnection.getInstance().message, Game.statusPos.x,
                    Game.statusPos.y, Game.statusPos.anchor);
        }
        Game.messageLayer.paint(g);
        this.hudY = frameImage != null ? 46 : 27;
        if (Game.isInGame() || Game.currentScreen == Rules.instance) {
            this.textDrawer = Game.hudFont;
            // Shows a countdown while less than the interval has passed since the last action. For
            // example, with intervalMinutes 5 (300000 ms) and 120000 ms elapsed, formatDuration
            // receives 180000. Mode 6 is excluded here so that it reaches its own branch.
            if (AutoPlayer.running
                    && System.currentTimeMillis() - AutoPlayer.lastActionTime < AutoPlayer.intervalMinutes * 60 * 1000
                    && DisplayMetrics.mode != 6) {
                String txt = strings[3]
                        + AutoPlayer.formatDuration(
                                AutoPlayer.intervalMinutes * 60 * 1000
                                        - (System.currentTimeMillis() - AutoPlayer.lastActionTime));
                this.textDrawer.drawString(g, txt, Game.statusPos.x,
                        Game.statusPos.y + 12, Game.statusPos.anchor);
            } else if (DisplayMetrics.mode == 6) {
                Config.updateFrame();
                // Even frame counts show primaryValue and odd ones secondaryValue, so the line
                // alternates as the frame counter advances.
                if (Config.frame % 2 == 0) {
                    this.textDrawer.drawString(g, strings[4] + String.valueOf(PlayerStats.primaryValue),
                            Game.statusPos.x, Game.statusPos.y + 12,
                            Game.statusPos.anchor);
                } else {
                    this.textDrawer.drawString(g, strings[4] + String.valueOf(PlayerStats.secondaryValue),
                            Game.statusPos.x, Game.statusPos.y + 12,
                            Game.statusPos.anchor);
                }
            } else if (DisplayMetrics.mode == 58) {
                this.textDrawer.drawString(g, strings[0] + NoticeInfo.text, Game.statusPos.x,
                        Game.statusPos.y + 12, Game.statusPos.anchor);
            }
            if (showClock) {
                Calendar.getInstance().setTime(new Date(System.currentTimeMillis()));
                int lineY = this.hudY;
                // Hours come from timeFields[0]; minutes come from timeFields[2] plus timeOffset
                // before formatting.
                String hours = Game.formatTimePart(GameMidlet.instance.timeFields[0]);
                String minutes = Game.formatTimePart(
                        GameMidlet.instance.timeFields[2] + GameMidlet.instance.timeOffset);
                this.textDrawer.drawString(g, hours + strings[2] + minutes + strings[5],
                        2, lineY, 0);
                lineY += 12;
                if (GameMenu.ready) {
                    Game.hudFont.drawString(g, String.valueOf(GameMenu.lastName) + GameMenu.selectedIndex, 2, lineY, 0);
                }
            }
            Game.paintHud(g);
            // Limits the ticker to a 100x20 band starting 12 pixels above hudY, so scrolled text
            // is cut off at the band edges.
            g.setClip(2, this.hudY - 12, 100, 20);
            int offset = 0;
            // Scrolls only when the text is wider than 10. A negative offset is treated as 0, so
            // the text never drifts right of x = 2.
            if (Game.ticker.textWidth > 10) {
                Game.ticker.scroll(10);
                if (Game.ticker.offset >= 0) {
                    offset = Game.ticker.offset;
                }
            }
            this.textDrawer.drawString(g, Game.ticker.text, 2 - offset, this.hudY - 12, 0);
        }
    }

    public void paintOverlay(Graphics g) {
    }

    public abstract void updateLogic();

    public void onEvent(int ev) {
    }

    public void onShow() {
    }

    public static void drawTransition() {
        // The transition buffer spans the screen plus the bottom bar and is created once, then
        // reused.
        int h = Game.screenHeight + Game.bottomBarHeight;
        if (backBuffer == null)
            backBuffer = Image.createImage(Game.screenWidth, h);
        Graphics g = backBuffer.getGraphics();
        if (Game.currentScreen == BattleScreen.instance) {
            BattleScreen.instance.paintTransition(g);
            return;
        }
        if (Game.currentScreen == MapScreen.screen
                || Game.currentScreen == TitleScreen.screen) {
            // The step is the larger dimension divided by 10. For example, 240x320 gives 32, so
            // ring i is 2*i*32 pixels wide and centred, and ring 2 is 128 wide. Each ring is drawn
            // twice in two colours, offset by one pixel.
            int steps = Game.screenWidth < h ? h / 10 : Game.screenWidth / 10;
            for (int i = 0; i < steps; i++) {
                g.setColor(6629892);
                g.drawRect(Game.centerX - i * steps - 1, h / 2
                        - i * steps, i * steps << 1, i * steps << 1);
                g.setColor(13399567);
                g.drawRect(Game.centerX - i * steps, h / 2 - i * steps + 1,
                        i * steps << 1, i * steps << 1);
            }
        }
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        // Single-char strings are pre-XORed with 0x23. xorDecode then XORs index 0 again with
        // 0x59, so a lone char receives both keys.
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x23);
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int len = chars.length;
        // Mutates the array in place. The key repeats every 7 indexes; for example, index 8 uses 8
        // % 7 = 1, giving 0x6a. Applying it twice restores the input.
        for (int idx = 0; len > idx; idx++) {
            int key;
            switch (idx % 7) {
            case 0:
                key = 0x59;
                break;
            case 1:
                key = 0x6a;
                break;
            case 2:
                key = 0x32;
                break;
            case 3:
                key = 0x62;
                break;
            case 4:
                key = 1;
                break;
            case 5:
                key = 0x3e;
                break;
            default:
                key = 0x23;
                break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns every static to zero, null or false, releasing the shared images and the decoded
     * table.
     */
    public static void clears() {
        sizeLimit = 0;
        logoImage = null;
        backBuffer = null;
        shadowImage = null;
        frameImage = null;
        overlayImage = null;
        scrollPos = 0;
        scrollMax = 0;
        selection = 0;
        selectionTop = 0;
        showClock = false;
        strings = null;
    }
}

/*
 * Base class for game screens: it builds a small decoded text table once at class load and shares
 * images, counters and a clock flag as statics across every screen. Subclasses supply update, and
 * enter makes a screen the one GameEngine drives. render paints either the scene or a plain
 * background, then the connection title and status bar, and during play or loading adds a status
 * line, an optional clock, the HUD and a clipped scrolling ticker. renderBuffer paints transition
 * frames into a lazily created off-screen image, and clears drops every static so initStatics must
 * run again before reuse.
 */
package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


public abstract class GameScene extends Config {

    /**
     * Set to 20 by initStatics and to 0 by clears.
     */
    public static int maxPages;
    public static Image iconImage;
    public static Image bufferImage;
    public static Image tileImage;
    public static Image overlayImage;
    public static Image frameImage;
    public static int pendingCount;
    public static int maxCount;
    public static int lastValue;
    public static int lastTime;
    /**
     * Gates the clock and auto-hunt lines in render; false after both initStatics and clears.
     */
    public static boolean showClock;
    public int mode = 0;
    private BitmapFont textRenderer;
    /**
     * Top of the info block in render: 46 when an overlay image exists, else 27; the ticker sits
     * 12 pixels above it.
     */
    private int infoY;
    /**
     * Six decoded entries; render reads indices 0 to 5 as prefixes and separators.
     */
    private static String[] strings;

    static {
        // Runs once when the class loads, before the string table is built.
        Static.regClass(57);

        initStatics();
    }

    // Decodes the length-prefixed string table, then sets the static defaults
    public static void initStatics() {
        String[] result = Static.blank(6);
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The first entry's length is preset here and pos starts one before it; each later length
        // is read from the char right after the previous entry.
        char chunkLen = '\r';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = Static.chunk(encoded, pos, chunkLen);
            int state = -1;
            while (true) {
                // Each chunk goes through toCharsXor and then the 7-key XOR before it is stored.
                String decoded = xorDecode(toCharsXor(chunk));
                switch (state) {
                    case 0:
                        result[count++] = decoded;
                        if ((pos += chunkLen) < encodedLength) {
                            chunkLen = encoded.charAt(pos);
                            break;
                        }
                        // The table and the static defaults are published only from state 0, once
                        // the second source is used up.
                        strings = result;
                        maxPages = 20;
                        pendingCount = 0;
                        maxCount = 20;
                        showClock = false;
                        return;
                    default:
                        result[count++] = decoded;
                        if ((pos += chunkLen) < encodedLength) {
                            chunkLen = encoded.charAt(pos);
                            continue outer;
                        }
                        // When the first source runs out, the variables are reloaded for a second
                        // source and the inner loop moves to state 0.
                        encoded = "";
                        encodedLength = ""
                                .length();
                        chunkLen = '\r';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(encoded, pos, chunkLen);
                state = 0;
            }
        }
    }
    public void setMode(int mode, boolean flag) {
        this.mode = mode;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public abstract void update();

    /**
     * Clears key state before this screen becomes current, so the new screen starts with no held
     * keys.
     */
    public void enter() {
        GameEngine.resetKeys();
        GameEngine.currentScreen = this;
        GameEngine.canvas.setFullScreenMode(true);
    }

    public void onLeave() {
    }

    public void onInput(int keyCode) {
    }

    @Override
    public void render(Graphics graphics) {
        // The scene itself is painted only when no popup, menu, dialog, submitted text input,
        // pending popup or current overlay is active; otherwise just the background is drawn.
        if (GameEngine.popup == null && GameEngine.menu == null && GameEngine.dialog == null && !TextInputScreen.submitted
                && GameEngine.popupCount == 0 && GameEngine.current == null) {
            super.render(graphics);
        } else {
            GameEngine.paintBackground(graphics);
        }

        ServerLink link;
        // Disconnected shows strings[1]; when connected, the host name appears only on the menu
        // and character screens.
        if (!(link = ServerLink.getInstance()).connected) {
            GameEngine.titleRenderer.drawString(graphics, strings[1], GameEngine.titleAnchor.x, GameEngine.titleAnchor.y, GameEngine.titleAnchor.anchor);
        } else if (GameEngine.currentScreen == MenuState.instance || GameEngine.currentScreen == CharacterController.instance) {
            GameEngine.titleRenderer.drawString(graphics, ServerLink.getInstance().host, GameEngine.titleAnchor.x, GameEngine.titleAnchor.y, GameEngine.titleAnchor.anchor);
        }

        GameEngine.statusBar.paint(graphics);

        infoY = overlayImage != null ? 46 : 27;

        if (GameEngine.isPlaying() || GameEngine.currentScreen == LoadingState.instance) {
            this.textRenderer = GameEngine.infoRenderer;
            // Remaining time is timeoutMinutes*60000 minus the elapsed milliseconds, e.g. 5
            // minutes with 120000 ms elapsed shows 180000 ms. It is drawn only while that stays
            // positive and the state is not 6.
            if (GameWatchdog.running && System.currentTimeMillis() - GameWatchdog.lastActivityTime < GameWatchdog.timeoutMinutes * 60 * 1000 && GameState.current != 6) {
                this.textRenderer.drawString(graphics, new StringBuffer(strings[3]).append(GameWatchdog.formatDuration(GameWatchdog.timeoutMinutes * 60 * 1000 - (System.currentTimeMillis() - GameWatchdog.lastActivityTime))).toString(), GameEngine.titleAnchor.x, GameEngine.titleAnchor.y + 12, GameEngine.titleAnchor.anchor);
            } else if (GameState.current == 6) {
                StringBuffer buffer = new StringBuffer(strings[4]);
                // Each update moves the tick on, and its parity picks which of the two message
                // values is shown, so the text alternates.
                BlinkTimer.update();
                this.textRenderer.drawString(graphics, buffer.append(BlinkTimer.tick % 2 == 0 ? String.valueOf(MessageStrings.first) : String.valueOf(MessageStrings.second)).toString(), GameEngine.titleAnchor.x, GameEngine.titleAnchor.y + 12, GameEngine.titleAnchor.anchor);
            } else if (GameState.current == 58) {
                this.textRenderer.drawString(graphics, new StringBuffer(strings[0]).append(Notice.text).toString(), GameEngine.titleAnchor.x, GameEngine.titleAnchor.y + 12, GameEngine.titleAnchor.anchor);
            }

            if (showClock) {
                Calendar.getInstance().setTime(new Date(System.currentTimeMillis()));
                int textY = this.infoY;
                // Line reads values[0], strings[2], values[2] plus the server offset, then
                // strings[5]; the auto-hunt line goes 12 pixels lower.
                StringBuffer buffer = new StringBuffer(GameEngine.formatNumber(GameMidlet.serverTime.values[0]));
                this.textRenderer.drawString(graphics, buffer.append(strings[2]).append(GameEngine.formatNumber(GameMidlet.serverTime.values[2] + GameMidlet.serverTime.offset)).append(strings[5]).toString(), 2, textY, 0);
                textY += 12;
                if (GameMenu.autoHunt) {
                    GameEngine.infoRenderer.drawString(graphics, new StringBuffer(String.valueOf(GameMenu.pendingName)).append(GameMenu.count).toString(), 2, textY, 0);
                }
            }

            GameEngine.paintHud(graphics);
            // Scrolling ticker line, clipped to a 100px wide strip
            graphics.setClip(2, this.infoY - 12, 100, 20);
            // Offset stays 0 until the ticker passes 10 ticks; after that it advances by 10 and
            // only a non-negative offset is used. Drawing at 2 minus offset slides the text left
            // inside the clip.
            int offset = 0;
            if (GameEngine.ticker.ticks > 10) {
                GameEngine.ticker.advance(10);
                if (GameEngine.ticker.offset >= 0) {
                    offset = GameEngine.ticker.offset;
                }
            }
            this.textRenderer.drawString(graphics, GameEngine.ticker.text, 2 - offset, this.infoY - 12, 0);
        }

    }

    public void renderOverlay(Graphics graphics) {
    }

    /**
     * The buffer is allocated once at screen width by screenHeight+bottomPadding. Fade screens
     * paint themselves. Wipe and circle screens get nested squares spaced by unit, a tenth of the
     * larger side: with a 240x320 area unit is 32, so ring 1 is a 64-pixel square centred at
     * (centerX, 160). Each ring is drawn twice in two colours, one pixel apart.
     */
    public static void renderBuffer() {
        int height = GameEngine.screenHeight + GameEngine.bottomPadding;
        if (bufferImage == null) {
            bufferImage = Image.createImage(GameEngine.screenWidth, height);
        }

        Graphics graphics = bufferImage.getGraphics();
        if (GameEngine.currentScreen == FadeTransition.instance) {
            FadeTransition.instance.paint(graphics);
        } else {
            int unit;
            if (GameEngine.currentScreen == WipeTransition.instance || GameEngine.currentScreen == CircleTransition.instance) {
                if (GameEngine.screenWidth < height) {
                    unit = height / 10;
                } else {
                    unit = GameEngine.screenWidth / 10;
                }

                for (int ring = 0; ring < unit; ++ring) {
                    graphics.setColor(6629892);
                    graphics.drawRect(GameEngine.centerX - ring * unit - 1, height / 2 - ring * unit, ring * unit << 1, ring * unit << 1);
                    graphics.setColor(13399567);
                    graphics.drawRect(GameEngine.centerX - ring * unit, height / 2 - ring * unit + 1, ring * unit << 1, ring * unit << 1);
                }
            }

        }
    }

    /**
     * Only one-character strings are XORed here, with 35; longer strings pass through unchanged
     * and are decoded by xorDecode alone.
     */
    private static char[] toCharsXor(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 35;
        }

        return chars;
    }

    // XORs each char with a 7-byte repeating key
    private static String xorDecode(char[] data) {
        int length = data.length;
        char[] chars = data;

        for(int i = 0; (length = length) > i; ++i) {
            char[] arr = chars;
            int idx = i;
            char ch = arr[idx];
            int key;

            // The key index repeats every 7 chars, so char 7 uses the same key as char 0. The
            // input array is changed in place, and the result string is built from it.
            switch(i % 7) {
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

            arr[idx] = (char)(ch ^ key);
        }

        return new String(chars);
    }
    /**
     * Resets every static to zero, null or false, including the string table that render reads, so
     * initStatics has to run again before the next render.
     */
    public static void clears() {
        maxPages = 0;
        iconImage = null;
        bufferImage = null;
        tileImage = null;
        overlayImage = null;
        frameImage = null;
        pendingCount = 0;
        maxCount = 0;
        lastValue = 0;
        lastTime = 0;
        showClock = false;
        strings = null;
    }
}

/*
 * Screen that loads one shared sprite sheet of 20-by-20 cells, scaled by Config.scale, when the
 * class initialises, and draws nested filled rectangles over a cleared screen and frame
 * background. Action 1 clears GameEngine.pendingScreen, and clears drops the shared sheet.
 */
package app.net;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IconScreen extends BaseScreen {

    /**
     * Shared by every instance; stays null if the first load fails, and is null again after
     * clears.
     */
    public static SpriteSheet loadedImage;

    static {
        Static.regClass(70);
        initStatics();
    }

    public static void initStatics() {
        // The path suffix comes from a character string passed through toXorChars and then
        // xorDecode.
        String suffix = xorDecode(toXorChars(""));
        try {
            loadedImage = new SpriteSheet(
                    Image.createImage(new StringBuffer(Messages.resourcePath()).append(suffix).toString()),
                    20 * Config.scale,
                    20 * Config.scale
            );
        } catch (IOException e) {
            // A failed load is only printed, so loadedImage keeps whatever value it already had.
            e.printStackTrace();
        }
    }

    public final void handleAction(int op) {
        switch (op) {
            case 0:
                throw null;
            case 1:
                GameEngine.pendingScreen = null;
                break;
            default:
                break;
        }
    }

    public final void reset() {
        throw null;
    }

    public final void update() {
        super.update();
        throw null;
    }

    public final void render(Graphics g) {
        GameEngine.clearScreen(g);
        GameEngine.screenFrame.drawBackground(g, 0, 0, 0, 0, 0);
        g.translate(0, 0);
        g.setColor(0xa9b9b);
        g.fillRect(12 * Config.scale, 12 * Config.scale, 0 - 24 * Config.scale, 50 * Config.scale);
        g.setColor(0xc0fff8);
        g.fillRect(15 * Config.scale, 15 * Config.scale, 0 - 30 * Config.scale, 44 * Config.scale);
        int x = 0;
        throw null;
    }

    /**
     * Only a one-character string has its character XORed with '~' here; longer strings pass
     * through unchanged to xorDecode.
     */
    private static char[] toXorChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            char c = ca[0];
            ca[0] = (char) (c ^ '~');
        }
        return ca;
    }

    // XORs each character with a repeating seven-value key.
    private static String xorDecode(char[] arr) {
        int len = arr.length;
        for (int i = 0; len > i; i++) {
            char ch = arr[i];
            int key;
            // Index 6 of each seven-character cycle falls to the default key 126; for example,
            // index 8 gives 8 % 7 = 1 and key 12.
            switch (i % 7) {
                default:
                    key = 126;
                    break;
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 79;
                    break;
                case 4:
                    key = 24;
                    break;
                case 5:
                    key = 22;
                    break;
            }
            // The array is changed in place, so the caller's array also ends up holding the
            // result.
            arr[i] = (char) (ch ^ key);
        }
        return new String(arr);

    }

    /**
     * Releases the shared sheet; calling initStatics loads it again.
     */
    public static void clears() {
        loadedImage = null;
    }
}

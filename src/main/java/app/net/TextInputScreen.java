/*
 * Singleton text-entry screen with a TileSlot field placed at the bottom above the menu bar. Key
 * presses go to the field. The right command passes its text to the TextListener recorded by the
 * last key press that left the field non-empty, while the left command empties the field. Both
 * commands refocus the field and reset StringTable.counter. A send within minInterval milliseconds
 * of the last delivered one is ignored. Drawing and soft keys switch to MapScreen's frame while
 * MapScreen.ready is set.
 */
package app.net;


import javax.microedition.lcdui.Graphics;

public final class TextInputScreen extends Config {

    public static TextInputScreen instance;

    public TileSlot inputField;
    /**
     * Set when a key press leaves text in the field, and cleared by sending or clearing.
     */
    public static boolean submitted;

    /**
     * Set only in handleInput, so until text has been typed a send does nothing.
     */
    public TextListener listener;

    /**
     * Time of the last delivered text; its starting value of 0 lets the first send through.
     */
    private long lastActionTime;
    public static int minInterval;

    private static String tag;

    static {
        Static.regClass(92);
        initStatics();
    }

    public static void initStatics() {
        tag = xorDecode(toXorChars(""));
        submitted = false;
        // Milliseconds required between deliveries; clears sets this to 0, which removes the limit
        // until initStatics runs again.
        minInterval = 2000;
    }
    public final void handleMenuItem(int kind, int arg) {
        switch (kind) {
            default:

                break;
            case 1:

                long curTime = System.currentTimeMillis();

                // Ignore submissions that come too soon after the last one.
                if (curTime - lastActionTime < minInterval) {
                    break;
                }

                if (listener != null) {
                    String text = inputField.text;
                    listener.onText(text);

                    // The field is emptied and refocused only after the listener has received its
                    // text.
                    inputField.setText("");
                    submitted = false;
                    inputField.setFocused(true);

                    // Only a delivered send updates the timestamp, so ignored attempts do not
                    // lengthen the wait.
                    lastActionTime = curTime;
                    StringTable.counter = 0;
                }
                break;
            case 0:
                inputField.setText("");
                submitted = false;
                inputField.setFocused(true);

                StringTable.counter = 0;
                break;
        }
    }

    protected TextInputScreen() {

        // Kind 0 of this item and kind 1 of the right item select the clear and send branches of
        // handleMenuItem.
        leftCommand = new MenuItem(Messages.clearLabel, 0);

        rightCommand = new MenuItem(Messages.sendLabel, 1);

        inputField = new TileSlot();
        inputField.framed = false;
        inputField.setFocused(true);

        // layoutInput sets the width before left is centred from it: a screen width of 240 gives
        // width 230 and left 5.
        layoutInput();
        inputField.left = (GameEngine.screenWidth - inputField.width) / 2;

        inputField.maxLength = 40;

        centerCommand = inputField.getCommand();
    }

    public final void layoutInput() {
        int screenH = GameEngine.canvasHeight;
        int menuH = GameEngine.menuBarHeight;
        int padding = 5;

        // For example, canvas 320, menu bar 40 and field height 20 give top 320 - 40 - 20 - 5 =
        // 255.
        inputField.top = screenH - menuH - inputField.height - padding;

        if (MapScreen.ready) {
            inputField.top -= 2 * Config.scale;
        }
        inputField.width = GameEngine.screenWidth - 10;
    }

    public static TextInputScreen getInstance() {
        if (instance == null) {
            return instance = new TextInputScreen();
        }
        return instance;
    }

    public final void handleInput(int key, TextListener callback) {
        if (GameEngine.overlay != null) {
            return;
        }

        // When StringTable.variant is 1, key code 432 is passed on as 119.
        int adjustedKey = (StringTable.variant == 1 && key == 432) ? 119 : key;

        inputField.keyPressed(adjustedKey);
        // A key that leaves the field empty keeps the earlier listener and flag.
        if (!inputField.text.equals("")) {
            listener = callback;
            submitted = true;
        }
        // Layout runs again after each key so that the position follows the field's current
        // height.
        layoutInput();
    }

    public final void handleInput() {
        inputField.update();
        if (MapScreen.ready && GameEngine.softKeyMode != 0) {
            GameEngine.screenFrame.drawSoftKeys(leftCommand, rightCommand, centerCommand);
        } else {
            super.handleInput();
        }
    }

    public final void render(Graphics g) {
        if (MapScreen.ready) {
            MapScreen.drawFrame(g, leftCommand, rightCommand, centerCommand);
        } else {
            super.render(g);
        }

        // The field is painted after the frame so that it is drawn on top.
        inputField.paint(g);
    }

    /**
     * Only a one-character string has its character XORed with '*' before xorDecode.
     */
    private static char[] toXorChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            char c = ca[0];
            ca[0] = (char) (c ^ '*');
        }
        return ca;
    }

    // XORs each character with a repeating seven-value key.
    private static String xorDecode(char[] arr) {
        int len = arr.length;
        for (int i = 0; len > i; i++) {
            char ch = arr[i];
            int key;
            // Index 6 of each cycle uses the default key 42; for example, index 9 gives 9 % 7 = 2
            // and key 23.
            switch (i % 7) {
                default:
                    key = 42;
                    break;
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 56;
                    break;
                case 4:
                    key = 116;
                    break;
                case 5:
                    key = 14;
                    break;
            }
            arr[i] = (char) (ch ^ key);
        }
        return new String(arr);

    }

    /**
     * This resets minInterval to 0, not to the 2000 that initStatics sets.
     */
    public static void clears() {
        instance = null;
        submitted = false;
        minInterval = 0;
        tag = null;
    }
}

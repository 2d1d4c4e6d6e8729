/*
 * Drives an automated loop and the menus that control it, with all settings in static fields that
 * LevelListMenu, OptionsMenu and ToggleItemAction also read or change. Each instance holds a mode
 * code, and execute either shows a menu, flips a flag or sends one request, depending on that
 * code. Mode 2 flips running and, when it turns on, starts a thread in run, which keeps asking for
 * random levels until a player named in selectedItems is present, then keeps sending actions for
 * that player. levelIds, levelData, maxAttempts and delay must be set before the loop or mode 5
 * runs.
 */
package game;

import game.DucHuy.GameMidlet;

import java.util.Random;
import java.util.Vector;

public final class GameMenu implements Action, Runnable {

    /**
     * Selects the branch in execute; a value with no case, such as 0, makes execute do nothing.
     */
    private int mode;

    static int selectedIndex = 0;

    static String lastName;

    static String playerName;

    static boolean running;
    // the loop that runs now: one started before it stops, so that turning it off and on leaves one
    private static Thread worker;

    static String[] levelNames;

    public static boolean ready = false;

    static String levelData;

    static boolean musicToggle;

    static int delay;

    static String serverUrl;

    static boolean sfxOn;

    public static int[] levelIds;

    /**
     * The counter starts at 0 and is checked before each request, so with maxAttempts 2 a level
     * gets requests with attempts 0, 1 and 2 before a new level is drawn.
     */
    static int maxAttempts;

    /**
     * hasSelectedTarget compares lowercased player names, so only lowercase entries can ever
     * match.
     */
    static Vector selectedItems;

    public static boolean autoPlay;

    public static boolean autoBattle;

    /**
     * Id of the player last found by hasSelectedTarget, sent each pass while autoPlay is on.
     */
    private int targetScore = 0;

    public static int targetLevel;

    public static String statusText;

    static {
        Static.regClass(125);
        initStatics();
    }

    // Decodes the menu texts and resets the shared state.
    public static void initStatics() {
        // Room for 12 texts; decoding more chunks than that throws ArrayIndexOutOfBoundsException.
        String[] decoded = Static.blank(12);
        int count = 0;
        String encoded = "";
        int length = "".length();
        // Length of the first chunk; every later length is the char just after the chunk before
        // it.
        char chunkLength = '\r';
        int pos = -1;
        // The outer loop reads the first source in the default state; the inner loop then switches
        // state to 0 and reads the second source.
        nextChunk: while (true) {
            pos++;
            String chunk = Static.chunk(encoded, pos, chunkLength);
            int state = -1;
            while (true) {
                String plain = xorKeyString(charsOf(chunk));
                switch (state) {
                    case 0:
                        decoded[count++] = plain;
                        // Moving pos by the chunk length lands on the next length char: a first
                        // chunk of 13 spans 0 to 12, the next length sits at 13 and the next chunk
                        // starts at 14.
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        // Only once the second source ends are the texts published and the shared
                        // state reset.
                        texts = decoded;
                        selectedItems = new Vector();
                        autoPlay = false;
                        autoBattle = false;
                        statusText = "";
                        targetLevel = 0;
                        return;
                    default:
                        decoded[count++] = plain;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue nextChunk;
                        }
                        // Switching to the second source: pos goes back to -1 so the increment
                        // below starts it at 0.
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u00b6';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(encoded, pos, chunkLength);
                state = 0;
            }
        }
    }

    GameMenu(int mode) {
        this.mode = mode;
    }

    public final void execute() {
        switch(mode) {
            case 5:
                // One entry per name in levelData, marked with texts[3] if already selected and
                // texts[2] if not; the marks are fixed when the menu opens.
                Vector items = new Vector();
                StringPool.instantiate();
                String[] names = StringPool.split(GameMenu.levelData, "");
                for (int i = 0; i < names.length; i++)
                    items.addElement(new MenuEntry(new StringBuffer(String.valueOf(names[i])).append(GameMenu.selectedItems.contains(names[i]) ? texts[3] : texts[2]).toString(), new ToggleItemAction(this, names[i])));
                MenuHost.getInstance().show(items, 2);
                break;
            case 2:
                Game.showMessage(texts[5]);
                // Turning off only clears the flag; the running thread leaves its loop at its next
                // check.
                running = !running;
                if (running)
                    new Thread(this).start();
                break;
            case 1:
                // Main menu: options, level list, mode 3 and mode 4.
                items = new Vector();
                items.addElement(new MenuEntry(texts[7], new OptionsMenu(this)));
                items.addElement(new MenuEntry(texts[1], new LevelListMenu(this)));
                items.addElement(new MenuEntry(texts[0], new GameMenu(3)));
                items.addElement(new MenuEntry(texts[11], new GameMenu(4)));
                MenuHost.getInstance().show(items, 2);
                break;
            case 3:
                DisplayMetrics.targetX = 300;
                DisplayMetrics.targetY = 100;
                NetworkClient.getInstance().sendPositionRequest(12, -1);
                break;
            case 4:
                // At status 0 the server text goes out as chat and nothing else happens, so
                // musicToggle is set only on the other paths.
                if (DisplayMetrics.status == 0) {
                    NetworkClient.getInstance().sendChat(GameMenu.serverUrl);
                    break;
                }
                if (GameMidlet.state == 9) {
                    DisplayMetrics.targetX = 300;
                    DisplayMetrics.targetY = 100;
                    NetworkClient.getInstance().sendPositionRequest(0, -1);
                } else {
                    OptionScreen.getInstance().focusIndex = 0;
                    DisplayMetrics.targetX = 300;
                    DisplayMetrics.targetY = 100;
                    EventSender.getInstance().sendCode(9);
                }
                musicToggle = !Flags.soundOn;
                break;
            case 6:
                // Modes 6 and 7 flip their flag and show messages only when it turns on.
                autoPlay = !autoPlay;
                if (autoPlay) {
                    Game.showMessage(texts[6]);
                    Game.showNotice(texts[10]);
                }
                break;
            case 7:
                autoBattle = !autoBattle;
                if (autoBattle) {
                    Game.showMessage(texts[8]);
                    Game.showNotice(texts[4]);
                }
                break;
        }
    }

    public void run() {
        int attempts = 0;
        // An empty levelIds makes nextInt throw IllegalArgumentException before the loop starts.
        int levelId = levelIds[new Random().nextInt(levelIds.length)];
        long lastPing = 0L;
        // Claiming worker makes any older loop fail its check and end.
        worker = Thread.currentThread();
        while (running && worker == Thread.currentThread()) {
            BattleManager.pause(100);
            if (!hasSelectedTarget()) {
                // no selected target in sight: pick a level and wait for the answer
                if (attempts > maxAttempts) {
                    levelId = levelIds[new Random().nextInt(levelIds.length)];
                    attempts = 0;
                }
                // At status -1 no level is requested; the loop waits two seconds and sends code 9
                // instead.
                if (DisplayMetrics.status != -1) {
                    DisplayMetrics.targetX = 300;
                    DisplayMetrics.targetY = 100;
                    NetworkClient.getInstance().sendPositionRequest(levelId, attempts);
                } else {
                    BattleManager.pause(2000);
                    EventSender.getInstance().sendCode(9);
                }
                // Polls every 100 ms until waiting is false or running stops, giving up after 7000
                // ms and clearing the flag itself so it does not stay set.
                long start = System.currentTimeMillis();
                PendingFlags.waiting = true;
                while (PendingFlags.waiting && running && worker == Thread.currentThread()) {
                    BattleManager.pause(100);
                    if (System.currentTimeMillis() - start > 7000L) {
                        PendingFlags.waiting = false;
                        break;
                    }
                }
                BattleManager.pause(delay);
                // With lastPing at 0 the text at the end of the loop goes out on the first pass
                // that finds a target.
                lastPing = 0L;
                attempts++;
                continue;
            }
            // Both actions repeat on every pass, about every 100 ms, as long as the target stays
            // present.
            if (autoBattle) {
                EventSender.getInstance().sendShortThenInt(targetLevel, -1);
            }
            if (autoPlay) {
                EventSender.getInstance().sendKey(targetScore);
            }
            // Sends texts[9] at most once every 30 seconds while a target is present.
            if (System.currentTimeMillis() - lastPing > 30000L) {
                lastPing = System.currentTimeMillis();
                ConstTable.getInstance().sendText(texts[9]);
            }
        }
    }

    /**
     * Scans objects in order and stops at the first one of type 0 with an id above 2000000000
     * whose lowercased name is selected, storing its id in targetScore.
     */
    private boolean hasSelectedTarget() {
        for (int i = 0; i < DisplayMetrics.objects.size(); i++) {
            GameObject gameObject;
            if ((gameObject = (GameObject)DisplayMetrics.objects.elementAt(i)).type == 0 && ((Player)gameObject).id > 2000000000 && selectedItems.contains(((Player)gameObject).name.toLowerCase())) {
                this.targetScore = ((Player)gameObject).id;
                return true;
            }
        }
        return false;
    }

    /**
     * Only a one-char string gets the extra XOR with 0x13, applied before the positional key.
     */
    private static char[] charsOf(String text) {
        char[] chars = text.toCharArray();
        if (1 != chars.length)
            return chars;
        chars[0] = (char)(chars[0] ^ 0x13);
        return chars;
    }

    /**
     * Changes the given array in place, XORing each char with the key for its index.
     */
    private static String xorKeyString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++)
            chars[i] = (char)(chars[i] ^ keyChar(i));
        return new String(chars);
    }

    /**
     * The key repeats every 7 positions, so index 9 uses the same value as index 2.
     */
    private static int keyChar(int index) {
        switch (index % 7) {
            case 5:
                return 23;
            case 2:
                return 63;
            case 1:
                return 99;
            case 6:
                return 19;
            case 4:
                return 76;
            case 3:
                return 110;
            case 0:
                return 14;
        }
        return 19;
    }

    /**
     * Also sets texts and selectedItems to null, so initStatics must run again before any menu or
     * the loop is used.
     */
    public static void clears() {
        GameMenu.ready = false;
        GameMenu.selectedIndex = 0;
        GameMenu.lastName = null;
        GameMenu.playerName = null;
        GameMenu.running = false;
        GameMenu.levelNames = null;
        GameMenu.levelData = null;
        GameMenu.musicToggle = false;
        GameMenu.delay = 0;
        GameMenu.serverUrl = null;
        GameMenu.sfxOn = false;
        GameMenu.levelIds = null;
        GameMenu.maxAttempts = 0;
        GameMenu.selectedItems = null;
        GameMenu.autoPlay = false;
        GameMenu.autoBattle = false;
        GameMenu.statusText = null;
        GameMenu.targetLevel = 0;
        GameMenu.texts = null;
    }

    /**
     * Filled by initStatics; execute reads indexes 0 to 11.
     */
    private static String[] texts;
}

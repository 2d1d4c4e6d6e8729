package unnamed;

import DucHuy.GameMidlet;

import java.util.Random;
import java.util.Vector;

public final class MenuController implements Action, Runnable {

    public static boolean active;
    private int mode;
    static int counter;

    private int targetValue = 0;

    MenuController(int i) {
        mode = i;
    }

    public final void execute() {
        switch (mode) {
            case 1: {
                Vector vector = new Vector();
                vector.addElement(new MenuItem(stringValues[7], new OptionsMenu(this)));
                vector.addElement(new MenuItem(stringValues[1], new LevelListMenu(this)));
                vector.addElement(new MenuItem(stringValues[0], new MenuController(3)));
                vector.addElement(new MenuItem(stringValues[11], new MenuController(4)));

                Menu.getInstance().show(vector, 2);
                return;
            }

            case 2: {
                Game.showMessage(stringValues[5]);
                if (running = !running) {
                    new Thread(this).start();
                }
                return;
            }

            case 3: {
                Session.homeX = 300;
                Session.homeY = 100;
                ActionPacketSender.getInstance().sendPlayerPosition(12, -1);
                return;
            }

            case 4: {
                if (Session.status == 0) {
                    ActionPacketSender.getInstance().sendChat(selectedItem);
                    return;
                } else if (GameMidlet.state == 9) {
                    Session.homeX = 300;
                    Session.homeY = 100;
                    ActionPacketSender.getInstance().sendPlayerPosition(0, -1);
                } else {
                    ServerInfo.getInstance().slot = 0;
                    Session.homeX = 300;
                    Session.homeY = 100;
                    ReportPacketSender.getInstance().sendCount(9);
                }

                musicOn = !NameEntryAction.enabled;
                return;
            }

            case 5: {
                Vector vector = new Vector();
                StringDecoder.initialize();
                String[] mobs = StringDecoder.split(levelsConfig, "");
                for (int i = 0; i < mobs.length; i++) {
                    vector.addElement(new MenuItem(mobs[i] + (selectedSet.contains(mobs[i]) ? stringValues[3] : stringValues[2]),
                        new ToggleItemAction(this, mobs[i])));
                }

                Menu.getInstance().show(vector, 2);
                return;
            }

            case 6: {
                if (optionAOn = !optionAOn) {
                    Game.showMessage(stringValues[6]);
                    Game.showHint(stringValues[10]);
                }
                return;
            }

            case 7: {
                if (optionBOn = !optionBOn) {
                    Game.showMessage(stringValues[8]);
                    Game.showHint(stringValues[4]);
                }
                return;
            }
        }
    }

    public final void run() {
        int attempt = 0;
        long lastNoticeTime = 0;
        int level = levels[new Random().nextInt(levels.length)];
        worker = Thread.currentThread();

        while (running && worker == Thread.currentThread()) {
            World.sleep(100);
            if (!isTargetPresent()) {
                // Switch to another random level after too many attempts
                if (attempt > maxAttempts) {
                    level = levels[new Random().nextInt(levels.length)];
                    attempt = 0;
                }

                if (Session.status != -1) {
                    Session.homeX = 300;
                    Session.homeY = 100;
                    ActionPacketSender.getInstance().sendPlayerPosition(level, attempt);
                } else {
                    World.sleep(2000);
                    ReportPacketSender.getInstance().sendCount(9);
                }

                long now = System.currentTimeMillis();
                SessionState.waiting = true;

                // Wait for the reply, giving up after 7 seconds
                while (SessionState.waiting && running && worker == Thread.currentThread()) {
                    World.sleep(100);
                    if (System.currentTimeMillis() - now > 7000L) {
                        SessionState.waiting = false;
                        break;
                    }
                }

                World.sleep(delayMs);
                lastNoticeTime = 0;
                attempt++;
            } else {
                if (optionBOn) {
                    ReportPacketSender.getInstance().sendIntPair(savedValue, -1);
                }

                if (optionAOn) {
                    ReportPacketSender.getInstance().sendExp(targetValue);
                }

                if (System.currentTimeMillis() - lastNoticeTime > 30000L) {
                    lastNoticeTime = System.currentTimeMillis();
                    GameEngine.getInstance().showMessage(stringValues[9]);
                }
            }
        }
    }

    private boolean isTargetPresent() {
        for (int i = 0; i < Session.entities.size(); i++) {
            MapObject entity;
            if ((entity = (MapObject) Session.entities.elementAt(i)).kind == 0
                && ((Monster) entity).value > 2000000000
                && selectedSet.contains(((Monster) entity).name.toLowerCase())) {
                targetValue = ((Monster) entity).value;
                return true;
            }
        }

        return false;
    }

    static boolean running;
    // the loop that runs now: one started before it stops, so that turning it off and on leaves one
    private static Thread worker;
    static {
        Static.regClass(125);
        initStatics();
    }

    private static String[] stringValues;

    // Unpacks the encoded string table
    public static void initStatics() {
        String[] data = Static.blank(12);
        int idx = 0;

        String s = "";
        int j = s.length();
        char k = 13;
        int i = -1;

        outer:
        while (true) {
            i++;
            String seg = Static.chunk(s, i, k);
            int step = -1;

            while (true) {
                int mode = step;
                step = 0;
                String decoded = decodeString(stringToChars(seg));

                switch (mode) {
                    case 0:
                        data[idx++] = decoded;
                        if ((i += k) < j) {
                            k = s.charAt(i);
                            break;
                        }
                        stringValues = data;
             break outer;

                    default:
                        data[idx++] = decoded;
                        if ((i += k) < j) {
                            k = s.charAt(i);
                            continue outer;
                        }
                        s = "";
                        j = s.length();
                        k = 182;
                        i = -1;
                        break;
                }

                i++;
                seg = Static.chunk(s, i, k);
            }
        }

        selectedSet = new Vector();
        optionAOn = false;
        optionBOn = false;
        statusText = "";
        savedValue = 0;
    }

    static String[] levelNames;
    static String levelsConfig;
    static boolean musicOn;
    static int delayMs;
    static String selectedItem;
    static boolean extraOption;
    public static int[] levels;
    static int maxAttempts;
    static Vector selectedSet;
    public static boolean optionAOn;
    public static boolean optionBOn;
    public static String statusText;
    public static int savedValue;
    static String playerName;
    static String playerId;

    private static char[] stringToChars(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 19;
        return chars;
    }

    private static String decodeString(char[] chars) {
        int i = 0;

        for (int len = chars.length; len > i; i++) {
            int key;

            switch (i % 7) {
                case 0: key = 14; break;
                case 1: key = 99; break;
                case 2: key = 63; break;
                case 3: key = 110; break;
                case 4: key = 76; break;
                case 5: key = 23; break;
                default: key = 19; break;
            }

            chars[i] ^= key;
        }

        return new String(chars);
    }

    public static void clears() {
        active = false;
        counter = 0;
        playerName = null;
        playerId = null;
        running = false;
        levelNames = null;
        levelsConfig = null;
        musicOn = false;
        delayMs = 0;
        selectedItem = null;
        extraOption = false;
        levels = null;
        maxAttempts = 0;
        selectedSet = null;
        optionAOn = false;
        optionBOn = false;
        statusText = null;
        savedValue = 0;
        stringValues = null;
    }
}

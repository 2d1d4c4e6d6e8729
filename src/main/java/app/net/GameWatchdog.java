/*
 * Automates a game session from a background thread that pauses 100 ms between passes. While
 * activity is recent, it alternates two texts above the player and resends the session name. Once
 * isTimedOut holds, it steps GameStatus.status through a chain of states using level codes and
 * waitForState. Along the way it collects units, claims a reward, deletes and re-enters aging
 * entities, and optionally sends a daily notice, runs a recovery chain and reconnects. Public
 * statics act as settings and flags shared with other classes; FlagHolder flags are raised here
 * and cleared by other code. Any failed wait calls abortWithError, which runs Recovery and throws,
 * ending the thread.
 */
package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Calendar;
import java.util.Vector;

public final class GameWatchdog implements Runnable {
    /**
     * Lazily created singleton returned by getInstance; clears() sets it back to null so the next
     * call builds a fresh one.
     */
    private static GameWatchdog instance;
    public static boolean running;
    /**
     * Idle limit in minutes for isTimedOut, also added to the age threshold when picking expiring
     * entities; initStatics sets it to 30.
     */
    public static short timeoutMinutes;
    /**
     * Time in ms of the last completed sequence; a value of 0 makes isTimedOut true on the next
     * poll, so a sequence starts at once.
     */
    public static long lastActivityTime;
    public static boolean dailyCheckEnabled;
    public static boolean autoRecover;
    /**
     * Lets the daily notice fire once even before hour 5; cleared the first time the notice is
     * sent.
     */
    private static boolean firstCheckPending;
    /**
     * Login names that have already received the daily notice; emptied by any pass that runs
     * before hour 5.
     */
    private static Vector notifiedKeys;
    private Thread thread;
    public static boolean sessionPending;
    public static boolean pendingReset;     // true: tell watchdog to call runStartupSequence()
    public static boolean active;
    /**
     * Set by reconnect and renewed every 60 s while it waits for the fade screen.
     */
    public long lastSaveTime;
    private static String[] strings;

    static {
        // Registers the class id before the string table and defaults are built, so both exist
        // before any method runs.
        Static.regClass(101);
        initStatics();
    }

    // Unpacks the encoded string table and sets the static defaults.
    public static void initStatics() {
        // Walks the packed source in chunks: c is the length of the next chunk, and the char after
        // each chunk gives the following length, with every chunk decoded and stored in order.
        // When the first source runs out (default branch) the loop switches to a second source
        // with chunk length 24 and step 0. When that one runs out (case 0), the table is published
        // and the defaults are set.
        String s = "";
        String[] strings = Static.blank(14);
        int v = 0;
        int l = s.length();
        char c = 3;
        int i = -1;
        outer:
        while (true) {
            i++;
            String temp = Static.chunk(s, i, c);
            int step = -1;
            while (true) {
                String decoded = decode(toChars(temp));
                switch (step) {
                    case 0:
                        strings[v++] = decoded;
                        if ((i += c) < l) {
                            c = s.charAt(i);
                            break;
                        }
                        // Defaults are assigned only after the whole table is decoded, so the
                        // table and the flags become visible together.
                        GameWatchdog.strings = strings;
                        GameWatchdog.timeoutMinutes = 30; // default: 30 min
                        GameWatchdog.dailyCheckEnabled = true;
                        GameWatchdog.autoRecover = true;
                        GameWatchdog.firstCheckPending = true;
                        GameWatchdog.notifiedKeys = new Vector();
                        GameWatchdog.sessionPending = false;
                        GameWatchdog.pendingReset = false;
                        GameWatchdog.active = true;
                        return;
                    default:
                        strings[v++] = decoded;
                        if ((i += c) < l) {
                            c = s.charAt(i);
                            continue outer;
                        }
                        s = "";
                        l = s.length();
                        c = 24;
                        i = -1;
                        break;
                }
                i++;
                temp = Static.chunk(s, i, c);
                step = 0;
            }
        }
    }

    public static GameWatchdog getInstance() {
        if (instance == null) instance = new GameWatchdog();
        return instance;
    }

    /**
     * Starting resets lastActivityTime to 0 so the new thread runs a sequence on its first poll;
     * stopping interrupts the thread, which makes its sleep throw and run return.
     */
    public final void setRunning(boolean b) {
        GameWatchdog.running = b;

        if (b) {
            GameWatchdog.lastActivityTime = 0;
            this.thread = new Thread(this);
            this.thread.start();
        } else {
            // The catch also absorbs the NullPointerException raised when setRunning(false) is
            // called before any thread was started.
            try {
                this.thread.interrupt();
            } catch (RuntimeException ex) {
            }
        }
    }

    public static boolean isTimedOut() {
        // Counts as timed out when more than timeoutMinutes have passed since lastActivityTime and
        // Busy.busy is clear; with 30 minutes the limit is 30*60*1000 = 1,800,000 ms, and the long
        // literals keep the product in long arithmetic.
        return System.currentTimeMillis() - lastActivityTime > timeoutMinutes * 60L * 1000L && !Busy.busy;
    }

    public final void run() {
        // m and m2 hold the last times the rotating text and the session name were sent; starting
        // both at 0 lets each fire on the first eligible poll.
        long m = 0;
        long m2 = 0;
        int idx = 0;
        Vector v = new Vector();

        Timer mb = Timer.getInstance();

        String[] strings = GameWatchdog.strings;
        // Two texts alternate above the player: the first has the session name appended, the
        // second is fixed.
        v.addElement(Codec.fromChars(Codec.unmix(Codec.toChars(strings[7]))).concat(mb.getSessionName()));
        v.addElement(Codec.fromChars(Codec.unmix(Codec.toChars(strings[1]))));

        try {
            while (running) {
                // Each timed-out pass drives GameStatus.status through a chain. Every step sends a
                // request, then waitForState blocks until the status matches, or abortWithError
                // ends the thread.
                if (isTimedOut()) {
                    // With a session pending and GameMidlet.state 3, the status is forced to -1,
                    // the screen is faded, and level codes 9 then 10 are sent, expecting status
                    // 25.
                    if (sessionPending && GameMidlet.state == 3) {
                        GameEngine.showMessage(strings[8]);
                        GameStatus.status = -1;

                        FadeTransition.getInstance().fadeTo(0);

                        StatsReporter.getInstance().sendLevelCode(9);

                        MapScreen.mode2 = 1;
                        GameEngine.panel.visible = false;

                        StatsReporter.getInstance().sendLevelCode(10);

                        if (!waitForState(25)) {
                            abortWithError();
                        }

                        Thread.sleep(2400);
                    }

                    // Any status other than -1 or 24 is first driven to -1 with level code 8.
                    if (GameStatus.status != -1 && GameStatus.status != 24) {
                        StatsReporter.getInstance().sendLevelCode(8);

                        if (!waitForState(-1)) {
                            abortWithError();
                        }

                        Thread.sleep(2000);
                    }

                    // From -1, option level 7 and level code 10 lead to status 25.
                    if (GameStatus.status == -1) {
                        OptionState.getInstance().level = 7;
                        StatsReporter.getInstance().sendLevelCode(10);

                        GameEngine.showMessage(strings[11]);

                        if (!waitForState(25)) {
                            abortWithError();
                        }

                        Thread.sleep(3000);
                    }

                    if (GameStatus.status == 25) {
                        try {
                            // A saved Timer snapshot is restored only when it belongs to the
                            // current player; otherwise input is cleared and the player's data is
                            // loaded fresh. Exceptions are swallowed so the wait for status 24
                            // still runs.
                            if (Timer.units != null && Timer.playerId == GameMidlet.player.id) {
                                Timer.getInstance().restore(Timer.playerId, Timer.units, Timer.entities,
                                        Timer.saveX, Timer.saveY, Timer.rewardId, Timer.rewardState);
                            } else {
                                GameEngine.clearInput();
                                Timer.getInstance().load(GameMidlet.player.id, true);
                            }
                        } catch (Exception e) {}

                        if (!waitForState(24)) {
                            abortWithError();
                        }

                        Thread.sleep(3000);
                    }

                    if (GameStatus.status == 24) {
                        // The block key is targetId followed by strings[6]; the three sends run
                        // only when BlockList does not list that key.
                        if (!BlockList.getInstance().isBlocked((new StringBuffer(String.valueOf(Timer.targetId))).append(strings[6]).toString())) {
                            StatsReporter.getInstance().sendIntByteInt(Timer.targetId, (byte) 1, 2);
                            ActionSender.getInstance().sendIntBytes(27, 0, 0);
                            ServerCommands.getInstance().giveItem(Timer.playerId, 0, 100);
                        }

                        Timer.getInstance().setState(12, -1);
                        Thread.sleep(1000);

                        // Units are collected and the reward claimed before Timer.reset, and the
                        // entity scan below reads Timer.entities after the reset.
                        collectFinishedItems();

                        claimCompletedReward();

                        Timer.reset();

                        Vector finished = new Vector();
                        for (int i = 0; i < Timer.entities.size(); i++) {
                            WorldEntity entity = (WorldEntity) Timer.entities.elementAt(i);
                            StageDefinition stage = DefinitionStore.get(entity.typeId);
                            // Types 50 and 56 qualify by age. With timeoutMinutes 30 the right
                            // side is 390, so 10080 - age < 390 holds for any age above 9690.
                            // Types 52, 54 and 59 qualify when age exceeds their stage lifetime
                            // times 60; a lifetime of 5 gives age above 300. The two type sets
                            // don't overlap, so no entity is added twice.
                            if (10080 - entity.age < 360 + timeoutMinutes
                                    && ((entity.typeId == 50) || (entity.typeId == 56))) {
                                finished.addElement(entity);
                            }
                            if ((entity.typeId == 52 || entity.typeId == 54 || entity.typeId == 59)
                                    && entity.age > stage.lifetime * 60) {
                                finished.addElement(entity);
                            }
                        }

                        // All picked entities are deleted before flush and before the wait for
                        // status 25; their stages are entered only afterwards, one per deleted
                        // entity, 1 s apart.
                        for (int i = 0; i < finished.size(); i++) {
                            WorldEntity entity = (WorldEntity) finished.elementAt(i);
                            handleExpiringItem(entity);
                            Thread.sleep(1000);
                        }

                        Thread.sleep(1000);
                        Timer.getInstance().flush();

                        if (!waitForState(25)) {
                            abortWithError();
                        }

                        Thread.sleep(2000);

                        for (int i = 0; i < finished.size(); i++) {
                            WorldEntity entity = (WorldEntity) finished.elementAt(i);
                            navigateToStage(entity.typeId);
                            Thread.sleep(1000);
                        }

                        if (dailyCheckEnabled) {
                            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            // A pass before hour 5 empties the name list, so each name can be
                            // notified again once the hour reaches 5.
                            if (hour < 5 && notifiedKeys.size() > 0) {
                                notifiedKeys.removeAllElements();
                            }

                            // The notice goes out once per login name, and only if three things
                            // hold. The name is not yet listed. The hour is 5 or later, or the
                            // first check is still pending. The key of targetId plus strings[3] is
                            // not blocked.
                            if (!notifiedKeys.contains(LoginScreen.getInstance().nameField.text)
                                    && (hour >= 5 || firstCheckPending)
                                    && !BlockList.getInstance().isBlocked((new StringBuffer(String.valueOf(Timer.targetId))).append(strings[3]).toString())) {
                                firstCheckPending = false;
                                StatsReporter.getInstance().sendIntByteInt(Timer.targetId, (byte) 2, 0);
                                notifiedKeys.addElement(LoginScreen.getInstance().nameField.text);
                                Thread.sleep(2000);
                            }
                        }

                        // Runs only with a linked id and status 25, in this order: code 8 to -1;
                        // level 0 with code 11 to 21; an item request to 110; ready plus code 8
                        // back to -1; then level 7 with code 10 to 25. Each step is guarded by the
                        // current status, so a state that was not reached skips its step.
                        if (autoRecover && GameMidlet.player.linkedId != -1
                                && GameStatus.status == 25) {

                            StatsReporter.getInstance().sendLevelCode(8);

                            if (!waitForState(-1)) {
                                abortWithError();
                            }

                            Thread.sleep(2000);

                            if (GameStatus.status == -1) {
                                OptionState.getInstance().level = 0;
                                StatsReporter.getInstance().sendLevelCode(11);

                                if (!waitForState(21)) {
                                    abortWithError();
                                }

                                Thread.sleep(5000);
                            }

                            if (GameStatus.status == 21) {
                                ItemService.getInstance().requestItem(GameMidlet.player.id);

                                if (!waitForState(110)) {
                                    abortWithError();
                                }

                                Thread.sleep(3000);
                            }

                            if (GameStatus.status == 110) {
                                StatsReporter.getInstance().sendReady(0);
                                Thread.sleep(1000);
                                StatsReporter.getInstance().sendLevelCode(8);

                                if (!waitForState(-1)) {
                                    abortWithError();
                                }

                                Thread.sleep(2000);
                            }

                            if (GameStatus.status == -1) {
                                OptionState.getInstance().level = 7;
                                StatsReporter.getInstance().sendLevelCode(10);

                                if (!waitForState(25)) {
                                    abortWithError();
                                }

                                Thread.sleep(3000);
                            }
                        }

                        if (sessionPending) {
                            reconnect();
                        }

                        // lastActivityTime is refreshed only inside the status-24 branch; if the
                        // status never reached 24, the next poll still counts as timed out and the
                        // sequence repeats.
                        lastActivityTime = System.currentTimeMillis();
                    }
                } else {
                    // While not timed out and the status is 24 or 25, the two texts alternate
                    // every 5 s; idx = ++idx % size cycles 0, 1, 0 with two entries.
                    if (System.currentTimeMillis() - m > 5000
                            && (GameStatus.status == 24 || GameStatus.status == 25)) {
                        GameMidlet.player.showText(100, (String) v.elementAt(idx), (byte) 1);
                        m = System.currentTimeMillis();

                        idx = ++idx % v.size();
                    }

                    // At status 25 the session name is sent at most once every 60 s.
                    if (System.currentTimeMillis() - m2 > 60000 && GameStatus.status == 25) {
                        ActionSender.getInstance().sendName(Timer.getInstance().getSessionName());
                        m2 = System.currentTimeMillis();
                    }

                    // Startup reset: watchdog runs the login sequence
                    if (sessionPending && pendingReset) {
                        pendingReset = false;
                        runStartupSequence();
                    }
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException ex) {
            return;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return;
        }

        // Reached only when running turned false between polls rather than through an exception.
        Busy.busy = false;
    }

    /**
     * Splits ms into whole hours, remaining minutes and remaining seconds: 3,725,000 ms gives 1 h,
     * 2 min and 5 s. The largest nonzero unit decides which parts are joined; under one second, s
     * keeps its initial value.
     */
    static String formatDuration(long ms) {
        String s = "";
        long sec = ms / 1000;
        long min = sec / 60;
        long hrs = min / 60;
        sec = sec % 60;
        min = min % 60;

        String ss = String.valueOf(sec);
        String sm = String.valueOf(min);
        String sh = String.valueOf(hrs);
        if (hrs > 0) s = new StringBuffer(sh).append("").append(sm).append("").append(ss).toString();
        else if (min > 0) s = new StringBuffer(sm).append("").append(ss).toString();
        else if (sec > 0) s = ss;

        return s;
    }

    /**
     * Runs three waits in order. First, up to 30 s for MapScreen after the send. Then level code 3
     * and Config.mode 2, with up to 30 s for Profile. Then a refresh and a wait for
     * FadeTransition. A timeout in either of the first two waits calls Recovery and returns early.
     */
    private void reconnect() throws InterruptedException {
        GameEngine.showMessage(strings[9]);
        ActionSender.getInstance().sendIntBytes(3, 0, 0);
        long ms = System.currentTimeMillis();
        do {
            Thread.sleep(200L);
            if (System.currentTimeMillis() - ms > 30000L) {
                Thread.sleep(1000L);
                Recovery.getInstance().recover();
                return;
            }
        } while (GameEngine.currentScreen == null || !(GameEngine.currentScreen == MapScreen.getInstance()));
        Thread.sleep(1000L);
        GameEngine.clearInput();
        StatsReporter.getInstance().sendLevelCode(3);
        Config.mode = 2;
        long start = System.currentTimeMillis();
        do {
            Thread.sleep(200L);
            if (System.currentTimeMillis() - start > 30000L) {
                Thread.sleep(1000L);
                Recovery.getInstance().recover();
                return;
            }
        } while (GameEngine.currentScreen == null || !(GameEngine.currentScreen == Profile.getInstance()));
        Thread.sleep(200L);
        GameEngine.clearInput();
        Refresher.getInstance().refresh();
        System.currentTimeMillis();
        this.lastSaveTime = System.currentTimeMillis();
        // This last wait has no overall limit: it repeats the refresh every 60 s and ends only on
        // the FadeTransition screen or when GameMidlet.state leaves 3.
        do {
            Thread.sleep(200L);
            if (System.currentTimeMillis() - this.lastSaveTime > 60000L) {
                GameEngine.clearInput();
                Refresher.getInstance().refresh();
                this.lastSaveTime = System.currentTimeMillis();
            }
        } while ((GameEngine.currentScreen == null || !(GameEngine.currentScreen == FadeTransition.getInstance())) && GameMidlet.state == 3);
    }

    private void navigateToStage(int stageId) throws InterruptedException {
        // The flag is raised before the request so that a quick reply clearing it is not missed;
        // the loop polls every 100 ms and aborts after 20 s.
        FlagHolder.waitingStage = true;
        GameEngine.showMessage(new StringBuffer(strings[2])
                .append(DefinitionStore.get(stageId).label)
                .append(strings[0]).toString());
        Timer.enterStage(stageId);
        long ms = System.currentTimeMillis();
        while (FlagHolder.waitingStage) {
            if (System.currentTimeMillis() - ms > 20000L) {
                FlagHolder.waitingStage = false;
                abortWithError();
            }
            Thread.sleep(100L);
        }
    }

    private void collectFinishedItems() throws InterruptedException {
        // Handles units in state 5 with a pending id, and deselects every unit on the way. Each
        // unit's pendingId is kept as targetPos before it is cleared, and each server step waits
        // on its FlagHolder flag for up to 20 s.
        for (int i = 0; i < Timer.units.size(); i++) {
            Unit unit = (Unit) Timer.units.elementAt(i);
            unit.selected = false;
            if (unit.state == 5 && unit.pendingId != -1) {
                int targetPos = unit.pendingId;
                FlagHolder.waitingUnit = true;
                ServerCommands.getInstance().requestUnit(Timer.playerId, i);
                long ms = System.currentTimeMillis();
                while (FlagHolder.waitingUnit) {
                    if (System.currentTimeMillis() - ms > 20000L) {
                        FlagHolder.waitingUnit = false;
                        abortWithError();
                    }
                    Thread.sleep(100L);
                }
                Timer.getInstance().returnUnit(unit, 1);
                unit.state = 0;
                // Restores the unit's grid cell at row * gridWidth + col; with gridWidth 10, row 2
                // and col 3, that is index 23.
                GameStatus.grid[(unit.row * GameStatus.gridWidth) + unit.col] = unit.originalValue;
                if (unit.pendingId != -1) {
                    ServerCommands.getInstance().assignUnit(Timer.playerId, i, -1);
                }
                unit.pendingId = -1;
                // The move back to the saved position is requested only when Timer.hasSpace allows
                // it.
                if (Timer.hasSpace((short) targetPos, Timer.units.size())) {
                    FlagHolder.waitingSlot = true;
                    ServerCommands.getInstance().moveUnit(Timer.playerId, i, (short) targetPos);
                    long start = System.currentTimeMillis();
                    while (FlagHolder.waitingSlot) {
                        if (System.currentTimeMillis() - start > 20000) {
                            FlagHolder.waitingSlot = false;
                            abortWithError();
                        }
                        Thread.sleep(100);
                    }
                }
            }
        }
    }

    private static void claimCompletedReward() throws InterruptedException {
        // A rewardId of 0 means no reward. For any nonzero id, Controller runs after a successful
        // claim when rewardState is 0, or directly otherwise.
        if (Timer.rewardId != 0) {
            Timer.getInstance().collectReward();
            short rewardId = Timer.rewardId;
            if (Timer.rewardState == 0) {
                Timer.getInstance().setPhase(2);
                Thread.sleep(1000);
                RewardSpec pmo = DefinitionStore.findReward(rewardId);
                // Every required item must be present in at least its count, or the method returns
                // before claiming and before Controller runs. Ids under 100 use the small lookup
                // and others the large one: for ids {5, 120}, 5 goes to findItemSmall and 120 to
                // findItemLarge.
                for (int i2 = 0; i2 < pmo.itemIds.length; i2++) {
                    ItemCount sui;
                    if (pmo.itemIds[i2] < 100) {
                        sui = Timer.findItemSmall(pmo.itemIds[i2]);
                    } else {
                        sui = Timer.findItemLarge(pmo.itemIds[i2]);
                    }
                    if (sui == null || sui.count < pmo.itemCounts[i2]) return;
                }
                ServerCommands.getInstance().claimReward(rewardId);
            }
            Controller.getInstance().execute();
        }
    }

    private static void runStartupSequence() throws InterruptedException {
        // Does nothing unless GameMidlet.state is 3.
        if (GameMidlet.state == 3) {
            GameStatus.status = -1;
            FadeTransition.getInstance().fadeTo(0);
            StatsReporter.getInstance().sendLevelCode(9);
            MapScreen.mode2 = 1;
            GameEngine.panel.visible = false;
            // Keeps ticking the engine and resending position 23 with a StringUtil value between
            // 40 and 89, about 4 s per round, until the status is 23; there is no time limit.
            while (GameStatus.status != 23) {
                GameEngine.tick();
                Thread.sleep(1000);
                ActionSender.getInstance().sendPosition(23, StringUtil.getInstance().nextInt(40, 89));
                Thread.sleep(3000);
            }
            Thread.sleep(2400);
            GameMidlet.player.x = 685;
            GameMidlet.player.y = 56;
            WorldScene.reset();
            WorldScene.save();
            Thread.sleep(2400);

            // Find target stage by name
            String targetName = strings[4];
            Player td = null;
            // Looks for the first kind-0 object whose name equals strings[4]. abortWithError
            // throws when none exists, so td.id is never read from null.
            for (int i = 0; i < GameState.objects.size(); i++) {
                GameObject ge = (GameObject) GameState.objects.elementAt(i);
                if (ge.kind == 0 && ((Player) ge).name.equals(targetName)) {
                    td = (Player) ge;
                    break;
                }
            }
            if (td == null) {
                abortWithError();
            }
            int stageId = td.id;

            GameEngine.showStatus(strings[13]);
            // Busy.busy is raised before each loop, and the request is resent every 500 ms until
            // other code clears it; while it is set, isTimedOut returns false.
            Busy.busy = true;
            do {
                ActionSender.getInstance().sendIntShort(stageId, 0, 7);
                Thread.sleep(500);
            } while (Busy.busy);
            Thread.sleep(3000);

            GameEngine.showStatus(strings[10]);
            Busy.busy = true;
            do {
                ActionSender.getInstance().sendIntShort(stageId, 0, 8);
                Thread.sleep(500);
            } while (Busy.busy);
            Thread.sleep(3000);

            // Resetting lastActivityTime to 0 makes the next poll time out, so the main sequence
            // follows right after startup.
            lastActivityTime = 0L;
        }
    }

    private void handleExpiringItem(WorldEntity entity) throws InterruptedException {
        GameEngine.showMessage(strings[5]);
        // Same flag pattern as navigateToStage: raised before the delete request for the entity's
        // slot, cleared by other code, and aborted after 20 s.
        FlagHolder.waitingDelete = true;
        ServerCommands.getInstance().requestDelete(Timer.playerId, (byte) entity.slot);
        long ms = System.currentTimeMillis();
        while (FlagHolder.waitingDelete) {
            if (System.currentTimeMillis() - ms > 20000L) {
                FlagHolder.waitingDelete = false;
                abortWithError();
            }
            Thread.sleep(100L);
        }
    }

    /**
     * Recovery runs first; the thrown exception then unwinds through every helper up to run, which
     * ends the thread.
     */
    private static void abortWithError() {
        Recovery.getInstance().recover();
        throw new RuntimeException(strings[12]);
    }

    /**
     * Returns true at once if the status already matches. Otherwise it checks every 100 ms and
     * gives up after about 20 s, so a status reached at 19.9 s still counts.
     */
    private static boolean waitForState(int wantState) throws InterruptedException {
        long ms = System.currentTimeMillis();
        if (GameStatus.status != wantState) {
            do {
                Thread.sleep(100L);
                if (GameStatus.status == wantState) {
                    return true;
                }
            } while (System.currentTimeMillis() - ms <= 20000L);
            return false;
        }
        return true;
    }

    /**
     * A single-char chunk gets an extra XOR with 0x5b before decode; longer chunks pass through
     * unchanged.
     */
    private static char[] toChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            ca[0] ^= 0x5b;
        }
        return ca;
    }

    private static String decode(char[] ca) {
        // XORs each char in place with a key that repeats every 7 positions, picked by j % 7; the
        // first and eighth chars both use 84.
        int l2 = ca.length;
        for (int j = 0; l2 > j; j++) {
            int key;
            switch (j % 7) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 127;
                    break;
                case 4:
                    key = 64;
                    break;
                case 5:
                    key = 22;
                    break;
                default:
                    key = 91;
                    break;
            }
            ca[j] = (char) (ca[j] ^ key);
        }
        return new String(ca);
    }

    /**
     * Resets every static to zero, false or null. strings and notifiedKeys are read by run and its
     * helpers, so initStatics must run again before the watchdog is used.
     */
    public static void clears() {
        GameWatchdog.instance = null;
        GameWatchdog.running = false;
        GameWatchdog.timeoutMinutes = 0;
        GameWatchdog.lastActivityTime = 0L;
        GameWatchdog.dailyCheckEnabled = false;
        GameWatchdog.autoRecover = false;
        GameWatchdog.firstCheckPending = false;
        GameWatchdog.notifiedKeys = null;
        GameWatchdog.sessionPending = false;
        GameWatchdog.pendingReset = false;
        GameWatchdog.active = false;
        GameWatchdog.strings = null;
    }
}

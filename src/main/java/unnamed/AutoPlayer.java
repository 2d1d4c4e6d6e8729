/*
 * Runs a background worker thread that waits until the player has been idle past a limit while no
 * Busy action is active, then steps the client through one farm round. The round moves between
 * screens by waiting on GameStatus.state values, loads or restores the World farm, replaces
 * pending slot items, crafts, and collects units that are due. It can then make one visit a day
 * and take a battle trip before returning. Each step sends a request and polls shared static flags
 * that other code updates (GameStatus.state, the SessionState pending flags, Busy.active) with
 * time limits of about 20 or 30 seconds; running out calls abort, which starts Recovery and
 * throws, ending the worker. Between rounds the worker cycles chat lines and sends a status text.
 * Settings and round state are public static fields, set by initStatics and reset by clears.
 */
package unnamed;

import DucHuy.GameMidlet;

import java.util.Calendar;
import java.util.Vector;

/**
 * The bot that works the farm while the player is idle.
 */
public final class AutoPlayer
        implements Runnable {

    /**
     * The one shared instance, created on first use by getInstance; clears sets it back to null.
     */
    private static AutoPlayer instance;
    /**
     * Read by run on each pass of its loop, so setting it false lets the worker leave after the
     * pass it is in.
     */
    public static boolean running = false;
    // the idle time, in minutes, after which a round starts
    public static short idleLimit = 0;
    // when the last round ended
    public static long lastTick = 0;
    /**
     * When true, a round also makes the once-a-day visit request; crafting itself runs whether or
     * not this is set.
     */
    public static boolean craftEnabled = false;
    /**
     * When true and the player's linkId is not -1, a round that reaches state 25 ends with the
     * battle trip through states -1, 21 and 110.
     */
    public static boolean autoBattle = false;
    /**
     * Lets the first round send its visit even before 5 o'clock; it is cleared once that visit has
     * gone out.
     */
    private static boolean firstVisit = false;
    // the accounts whose daily visit is done
    private static Vector visited = null;
    /**
     * The thread running this object's run method; each setRunning(true) replaces it with a new
     * one.
     */
    private Thread worker;
    /**
     * When true, a round first leaves the GameMidlet state 3 screen and ends with reconnect, and
     * between rounds a set retryPending starts runBattleSequence.
     */
    public static boolean autoMode;
    /**
     * A one-shot request: the idle branch of run clears it before running the battle sequence, so
     * it fires once per setting.
     */
    public static boolean retryPending;
    public static boolean ready;
    // when the room list was last asked for
    public long lastCheck;

    /**
     * Table filled by initStatics; its entries serve as info texts, a monster name, block list key
     * suffixes and the abort message.
     */
    private static String[] strings;

    static {
        Static.regClass(101);
        initStatics();
    }

    /**
     * Builds the 14-entry strings table from two encoded blocks, then sets the defaults: a
     * 30-minute idle limit, visits and auto battle on, the first visit allowed, an empty visited
     * list, and autoMode and retryPending off.
     */
    public static void initStatics() {
        String[] t = Static.blank(14);
        int index = 0;

        String d = "";
        int len = d.length();
        int offset = 3;
        int pos = -1;
        boolean second = false;

        // Each pass decodes the chunk of offset characters after pos into the next table slot,
        // then reads the next chunk length from the character that follows. When a block runs out,
        // the second block is read with its own starting length, and the loop ends after that
        // block.
        while (true) {
            pos++;
            String chunk = Static.chunk(d, pos, offset);
            String decoded = decode(toChars(chunk));
            t[index++] = decoded;
            pos += offset;

            if (pos < len) {
                offset = d.charAt(pos);
                continue;
            }
            if (second) {
                break;
            }
            // on to the second encoded block
            second = true;
            d = "";
            len = d.length();
            offset = 24;
            pos = -1;
        }
        strings = t;

        idleLimit = 30;
        craftEnabled = true;
        autoBattle = true;
        firstVisit = true;
        visited = new Vector();
        autoMode = false;
        retryPending = false;
        ready = true;
    }

    /**
     * Creates the instance lazily on the first call and returns the same one after that.
     */
    public static AutoPlayer getInstance() {
        if (instance == null) {
            instance = new AutoPlayer();
        }
        return instance;
    }

    /**
     * Starting resets lastTick to 0, so isIdle is true at once and the first round begins without
     * waiting. Stopping interrupts the worker, so a pending sleep throws InterruptedException and
     * run returns.
     */
    public final void setRunning(boolean run) {
        running = run;
        if (running) {
            AutoPlayer.lastTick = 0L;
            worker = new Thread(this);
            worker.start();
        } else {
            try {
                worker.interrupt();
            } catch (RuntimeException re) {
            }
        }
    }

    /**
     * Example: with idleLimit 30 the threshold is 30 * 60 * 1000 = 1,800,000 ms since the last
     * round ended; an active Busy action holds off a round whatever the time.
     */
    public static boolean isIdle() {
        return System.currentTimeMillis() - lastTick > idleLimit * 60 * 1000 && !Busy.active;
    }

    /**
     * Polls every 100 ms while running: when idle it runs one round, otherwise it does chat and
     * status upkeep and any pending battle retry. Any exception ends the loop and the thread.
     */
    public final void run() {
        long lastBroadcast = 0;
        long statusCheck = 0;
        int broadcastIdx = 0;
        // what the own character says in turn while the farm waits
        Vector broadcastMsgs = new Vector();

        // The status text is taken once, when the thread starts, so this first line does not
        // change during the run.
        broadcastMsgs.addElement(Codec.decrypt(Codec.unscramble(Codec.decode(strings[7]))).concat(World.getStatusText()));
        broadcastMsgs.addElement(Codec.decrypt(Codec.unscramble(Codec.decode(strings[1]))));

        try {
            while (running) {
                // Each block below checks GameStatus.state again instead of trusting the step
                // before, so a round can begin from the state 3 screen, from -1, from 25, or
                // straight from 24 and skip the earlier steps.
                if (isIdle()) {
                    if (autoMode && GameMidlet.state == 3) {
                        Game.showInfo(strings[8]);
                        GameStatus.state = -1;
                        Scene.getInstance().setMode(0);
                        ReportPacketSender.getInstance().sendCount(9);
                        LevelMenuScreen.enterState = 1;
                        Game.mainPanel.visible = false;
                        ReportPacketSender.getInstance().sendCount(10);

                        // waitForState gives up after about 20 s; abort then throws, and the catch
                        // below ends the worker.
                        if (!waitForState(25)) {
                            abort();
                        }

                        Thread.sleep(2400L);
                    }

                    // From any state other than -1 or 24, sends count 8 and waits for state -1
                    // before the next block.
                    if (GameStatus.state != -1 && GameStatus.state != 24) {
                        ReportPacketSender.getInstance().sendCount(8);
                        if (!waitForState(-1)) {
                            abort();
                        }
                        Thread.sleep(2000L);
                    }

                    if (GameStatus.state == -1) {
                        CharacterController.getInstance().targetMap = 7;
                        ReportPacketSender.getInstance().sendCount(10);
                        Game.showInfo(strings[11]);

                        if (!waitForState(25)) {
                            abort();
                        }
                        Thread.sleep(3000L);
                    }

                    // Reuses the cached world data only when it belongs to the current player;
                    // otherwise it closes dialogs and loads the player's world. Exceptions are
                    // ignored here, and the wait for state 24 decides whether the round goes on.
                    if (GameStatus.state == 25) {
                        try {
                            if (World.slots != null && World.userId == GameMidlet.player.id) {
                                World.getInstance().restore(World.userId, World.slots, World.players, World.stock,
                                        World.assets, World.craftId, World.craftState);
                            } else {
                                Game.closeDialogs();
                                World.getInstance().load(GameMidlet.player.id, true);
                            }
                        } catch (Exception ee) {
                        }
                        if (!waitForState(24)) {
                            abort();
                        }
                        Thread.sleep(3000L);
                    }

                    if (GameStatus.state == 24) {
                        // The three requests for the owner are skipped when the block list holds
                        // the owner id joined with a table suffix.
                        if (!BlockList.getInstance().contains(String.valueOf(World.ownerId) + strings[6])) {
                            ReportPacketSender.getInstance().sendIntByteInt(World.ownerId, (byte) 1, 2);
                            ActionPacketSender.getInstance().sendIntByteByte(27, 0, 0);
                            EventBus.getInstance().sendValue(World.userId, 0, 100);
                        }

                        World.getInstance().moveSlot(12, -1);
                        Thread.sleep(1000L);

                        // Pending slot items are replaced and the craft tried before the slots are
                        // refreshed and the units scanned.
                        processPendingItems();
                        craftItem();

                        World.refreshSlots();

                        Vector finished = new Vector();

                        // Types 50 and 56 qualify when 10080 - elapsed is below 360 + idleLimit;
                        // for example, with idleLimit 30 and elapsed 9700, 380 < 390, so the unit
                        // is added. Types 52, 54 and 59 qualify once elapsed is past
                        // template.duration * 60. The type sets don't overlap, so no unit is added
                        // twice.
                        for (int j = 0; j < World.players.size(); j++) {
                            Player unit = (Player) World.players.elementAt(j);
                            EntityTemplate template = Catalog.getTemplate(unit.typeId);
                            int remaining = 10080 - unit.elapsed;

                            if (remaining < 6 * 60 + idleLimit && (unit.typeId == 50 || unit.typeId == 56)) {
                                finished.addElement(unit);
                            }
                            if ((unit.typeId == 52 || unit.typeId == 54 || unit.typeId == 59)
                                    && unit.elapsed > template.duration * 60) {
                                finished.addElement(unit);
                            }
                        }
                        // Each chosen unit is collected first; after collectAll and the return to
                        // state 25, each one's typeId goes to enterLocation in the same order.
                        for (int j = 0; j < finished.size(); j++) {
                            sendAction((Player) finished.elementAt(j));
                            Thread.sleep(1000L);
                        }
                        Thread.sleep(1000L);
                        World.getInstance().collectAll();
                        if (!waitForState(25)) {
                            abort();
                        }
                        Thread.sleep(2000L);
                        for (int j = 0; j < finished.size(); j++) {
                            enterLocation(((Player) finished.elementAt(j)).typeId);
                            Thread.sleep(1000L);
                        }
                        if (craftEnabled) {
                            // the visits are counted anew each day, from 5 o'clock
                            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            // Before 5 o'clock the list is emptied on every round. For example, a
                            // round at 03:00 clears it and, with firstVisit already false, sends
                            // no visit; the first round at 05:00 or later visits again.
                            if (hour < 5 && visited.size() > 0) {
                                visited.removeAllElements();
                            }

                            // The login name field's text is the key, so each account gets at most
                            // one visit until the list is next cleared.
                            if (!visited.contains(LoginScreen.getInstance().nameField.text)
                                    && (hour >= 5 || firstVisit)
                                    && !BlockList.getInstance().contains(String.valueOf(World.ownerId) + strings[3])) {
                                firstVisit = false;
                                ReportPacketSender.getInstance().sendIntByteInt(World.ownerId, (byte) 2, 0);
                                visited.addElement(LoginScreen.getInstance().nameField.text);
                                Thread.sleep(2000L);
                            }
                        }
                        // Each step of the trip runs only if the state the step before waited for
                        // was reached: -1, then 21 after targetMap 0 and count 11, then 110 after
                        // opening the inventory, then back through -1 to 25.
                        if (autoBattle && GameMidlet.player.linkId != -1 && GameStatus.state == 25) {
                            ReportPacketSender.getInstance().sendCount(8);
                            if (!waitForState(-1)) {
                                abort();
                            }
                            Thread.sleep(2000L);

                            if (GameStatus.state == -1) {
                                CharacterController.getInstance().targetMap = 0;
                                ReportPacketSender.getInstance().sendCount(11);
                                if (!waitForState(21)) {
                                    abort();
                                }
                                Thread.sleep(5000L);
                            }
                            if (GameStatus.state == 21) {
                                Inventory.getInstance().open(GameMidlet.player.id);
                                if (!waitForState(110)) {
                                    abort();
                                }
                                Thread.sleep(3000L);
                            }
                            if (GameStatus.state == 110) {
                                ReportPacketSender.getInstance().sendReady(0);
                                Thread.sleep(1000L);
                                ReportPacketSender.getInstance().sendCount(8);
                                if (!waitForState(-1)) {
                                    abort();
                                }
                                Thread.sleep(2000L);
                            }
                            if (GameStatus.state == -1) {
                                CharacterController.getInstance().targetMap = 7;
                                ReportPacketSender.getInstance().sendCount(10);
                                if (!waitForState(25)) {
                                    abort();
                                }
                                Thread.sleep(3000L);
                            }
                        }
                        if (autoMode) {
                            reconnect();
                        }
                        // Only a round that reached state 24 sets lastTick, so the next round
                        // waits the full idle limit. If state 24 was never reached, lastTick keeps
                        // its old value and the next pass tries again at once.
                        AutoPlayer.lastTick = System.currentTimeMillis();
                    }
                } else {
                    // On states 24 or 25, shows the next chat line over the player every 5 s; the
                    // modulo wraps the index back to 0 after the last line.
                    if (System.currentTimeMillis() - lastBroadcast > 5000L && (GameStatus.state == 24 || GameStatus.state == 25)) {
                        GameMidlet.player.showChat(100, (String) broadcastMsgs.elementAt(broadcastIdx), (byte) 1);
                        lastBroadcast = System.currentTimeMillis();
                        broadcastIdx++;
                        broadcastIdx %= broadcastMsgs.size();
                    }
                    // Once a minute in state 25, sends the current status text as a chat message.
                    if (System.currentTimeMillis() - statusCheck > 60000L && GameStatus.state == 25) {
                        ActionPacketSender.getInstance().sendChat(World.getStatusText());
                        statusCheck = System.currentTimeMillis();
                    }

                    if (autoMode && retryPending) {
                        retryPending = false;
                        runBattleSequence();
                    }
                }
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        Busy.active = false;
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds and joins the parts from the largest
     * nonzero one down. Example: 3,725,000 ms gives h 1, m 2, s 5, and so "125". Under 1000 ms
     * returns an empty string.
     */
    static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long sec = seconds % 60;
        long min = minutes % 60;
        String s = String.valueOf(sec);
        String m = String.valueOf(min);
        String h = String.valueOf(hours);
        String result = "";

        if (hours > 0) {
            result = h + "" + m + "" + s;
        } else if (min > 0) {
            result = m + "" + s;
        } else if (sec > 0) {
            result = s;
        }

        return result;
    }

    /**
     * Waits three times in a row: for LevelMenuScreen after the request with 3, then for Profile
     * after count 3 and loginMode 2, then for Scene after a refresh. The first two waits give up
     * after 30 s, call Recovery and return without throwing. The last wait has no time limit and
     * ends early only if GameMidlet.state leaves 3.
     */
    private void reconnect() throws InterruptedException {
        Game.showInfo(strings[9]);
        ActionPacketSender.getInstance().sendIntByteByte(3, 0, 0);
        long start = System.currentTimeMillis();
        do {
            Thread.sleep(200L);

            if (System.currentTimeMillis() - start > 30000L) {
                Thread.sleep(1000L);
                Recovery.getInstance().recover();
                return;
            }

        } while (Game.currentScreen == null || Game.currentScreen != LevelMenuScreen.getInstance());

        Thread.sleep(1000L);

        Game.closeDialogs();

        ReportPacketSender.getInstance().sendCount(3);
        GameEngine.loginMode = 2;

        long loginWaitStart = System.currentTimeMillis();
        do {
            Thread.sleep(200L);

            if (System.currentTimeMillis() - loginWaitStart > 30000L) {
                Thread.sleep(1000L);
                Recovery.getInstance().recover();
                return;
            }

        } while (Game.currentScreen == null || Game.currentScreen != Profile.getInstance());

        Thread.sleep(200L);

        Game.closeDialogs();

        Refresher.getInstance().refresh();

        lastCheck = System.currentTimeMillis();
        do {
            Thread.sleep(200L);

            // the room list is asked for anew each minute
            if (System.currentTimeMillis() - lastCheck > 60000L) {
                Game.closeDialogs();
                Refresher.getInstance().refresh();
                lastCheck = System.currentTimeMillis();
            }

        } while ((Game.currentScreen == null || Game.currentScreen != Scene.getInstance()) && GameMidlet.state == 3);

    }

    /**
     * The pending flag is set before the request so that a quick reply, which clears it, is not
     * missed. After 20 s the flag is cleared and abort throws.
     */
    private void enterLocation(int mapId) throws InterruptedException {
        SessionState.actionPending = true;
        Game.showInfo(new StringBuffer(strings[2]).append(Catalog.getTemplate(mapId).name).append(strings[0]).toString());
        World.requestAction(mapId);

        long start = System.currentTimeMillis();
        while (SessionState.actionPending) {
            if (System.currentTimeMillis() - start > 20000L) {
                SessionState.actionPending = false;
                abort();
            }
            Thread.sleep(100L);
        }
    }

    /**
     * Clears selected on every slot. For each slot in state 5 that holds an item: removes the item
     * and waits up to 20 s, sets the slot to state 0, writes its tile back to GameStatus.tiles at
     * row * width + column, then places the same item id again if World.canPlace allows. Example:
     * row 2, column 3 with width 10 writes tiles[23].
     */
    private void processPendingItems() throws InterruptedException {
        for (int i = 0; i < World.slots.size(); i++) {
            Point item = (Point) World.slots.elementAt(i);
            item.selected = false;

            if (item.state == 5 && item.itemId != -1) {
                int prevHolder = item.itemId;
                SessionState.removePending = true;

                EventBus.getInstance().removeItem(World.userId, i);

                long start = System.currentTimeMillis();
                while (SessionState.removePending) {
                    if (System.currentTimeMillis() - start > 20000L) {
                        SessionState.removePending = false;
                        abort();
                    }
                    Thread.sleep(100L);
                }

                World.getInstance().updateSlot(item, 1);
                item.state = 0;
                GameStatus.tiles[item.row * GameStatus.width + item.column] = item.tile;
                if (item.itemId != -1) {
                    EventBus.getInstance().clearSlot(World.userId, i, -1);
                }
                item.itemId = -1;

                if (World.canPlace((short) prevHolder, World.slots.size())) {
                    SessionState.placePending = true;
                    EventBus.getInstance().placeItem(World.userId, i, (short) prevHolder);

                    start = System.currentTimeMillis();
                    while (SessionState.placePending) {
                        if (System.currentTimeMillis() - start > 20000L) {
                            SessionState.placePending = false;
                            abort();
                        }
                        Thread.sleep(100L);
                    }
                }
            }
        }
    }

    /**
     * Runs only when a craft id is set. In craft state 0 it opens panel 2 and checks each
     * ingredient: ids below 100 are looked up as items, the rest as materials. Any missing or
     * short ingredient returns before both the craft and itemsChanged.
     */
    private static void craftItem() throws InterruptedException {
        if (World.craftId != 0) {
            World.getInstance().prepareCraft();

            short id = World.craftId;

            if (World.craftState == 0) {
                World.getInstance().openPanel(2);
                Thread.sleep(1000L);

                // not enough of what the recipe takes: no craft
                RewardSpec formula = Catalog.getRecipe(id);
                for (int j = 0; j < formula.ids.length; j++) {
                    Task ingredient;
                    if (formula.ids[j] < 100) {
                        ingredient = World.findItem(formula.ids[j]);
                    } else {
                        ingredient = World.findMaterial(formula.ids[j]);
                    }
                    if (ingredient == null || ingredient.count < formula.amounts[j]) {
                        return;
                    }
                }
                EventBus.getInstance().craft(id);
            }

            ClientInfo.getInstance().itemsChanged();
        }
    }

    /**
     * Does nothing unless GameMidlet.state is 3. It resends a position request every 4 s until
     * state 23, with no time limit, then sets fixed player coordinates and syncs them. It picks
     * the first kind-0 object whose name matches a table text and aborts when there is none.
     * Action 7 is then sent every 500 ms until other code clears Busy.active, and action 8 the
     * same way.
     */
    private static void runBattleSequence() throws InterruptedException {
        if (GameMidlet.state != 3) {
            return;
        }

        GameStatus.state = -1;
        Scene.getInstance().setMode(0);

        ReportPacketSender.getInstance().sendCount(9);
        LevelMenuScreen.enterState = 1;
        Game.mainPanel.visible = false;

        // until the server has taken the character to place 23
        while (GameStatus.state != 23) {
            Game.resetState();
            Thread.sleep(1000L);
            ActionPacketSender.getInstance().sendPlayerPosition(23, Rng.getInstance().nextInt(40, 89));
            Thread.sleep(3000L);
        }
        Thread.sleep(2400L);

        GameMidlet.player.x = 685;
        GameMidlet.player.y = 56;
        GameEngine.updatePosition();

        GameEngine.syncPosition();

        Thread.sleep(2400L);

        Monster targetMonster = null;
        for (int i = 0; i < GameStatus.objects.size(); i++) {
            MapObject m = (MapObject) GameStatus.objects.elementAt(i);
            // Only objects of kind 0 are cast to Monster, so other kinds never reach the name
            // check.
            if (m.kind != 0) {
                continue;
            }
            if (((Monster) m).name.equals(strings[4])) {
                targetMonster = (Monster) m;
                break;
            }
        }
        if (targetMonster == null) {
            abort();
        }

        int stageId = targetMonster.id;

        Game.showNotice(strings[13]);
        Busy.active = true;
        while (Busy.active) {
            ActionPacketSender.getInstance().sendIntByteShort(stageId, 0, 7);
            Thread.sleep(500L);
        }
        Thread.sleep(3000L);

        Game.showNotice(strings[10]);
        Busy.active = true;
        while (Busy.active) {
            ActionPacketSender.getInstance().sendIntByteShort(stageId, 0, 8);
            Thread.sleep(500L);
        }

        Thread.sleep(3000L);

        // Resetting lastTick makes isIdle true at once, so a farm round follows right after the
        // battle.
        lastTick = 0;
    }

    /**
     * Collects the unit in player.slot, with the same pending-flag wait and 20 s limit as
     * enterLocation.
     */
    private void sendAction(Player player) throws InterruptedException {
        Game.showInfo(strings[5]);

        SessionState.collectPending = true;
        EventBus.getInstance().collect(World.userId, player.slot);

        long start = System.currentTimeMillis();
        while (SessionState.collectPending) {
            if (System.currentTimeMillis() - start > 20000L) {
                SessionState.collectPending = false;
                abort();
            }

            Thread.sleep(100L);
        }
    }

    /**
     * Starts recovery before throwing; in run the exception is caught as a RuntimeException, which
     * ends the worker thread.
     */
    private static void abort() {
        Recovery.getInstance().recover();
        throw new RuntimeException(strings[12]);
    }

    /**
     * Returns true at once if the state already matches; otherwise checks every 100 ms and returns
     * false once more than 20 s have passed.
     */
    private static boolean waitForState(int state) throws InterruptedException {
        long start = System.currentTimeMillis();

        if (GameStatus.state != state) {
            do {
                Thread.sleep(100L);

                if (GameStatus.state == state) {
                    return true;
                }

            } while (System.currentTimeMillis() - start <= 20000L);
            return false;
        }

        return true;

    }

    /**
     * A chunk of one character is XORed with 91 before decode; longer chunks pass through
     * unchanged.
     */
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] ^= 91;
        return c;
    }

    /**
     * XORs each character in place with a key picked by its index mod 7, so the keys repeat every
     * seven characters; for example, index 8 uses 8 % 7 = 1, the key 119.
     */
    private static String decode(char[] c) {
        for (int i = 0, n = c.length; i < n; i++) {
            int k;
            switch (i % 7) {
                case 0: k = 84; break;
                case 1: k = 119; break;
                case 2: k = 81; break;
                case 3: k = 127; break;
                case 4: k = 64; break;
                case 5: k = 22; break;
                default: k = 91; break;
            }
            c[i] ^= k;
        }
        return new String(c);
    }

    /**
     * Sets every static back to its field default and drops the instance and the table;
     * initStatics must run again before run or any text lookup can work. A running worker sees
     * running false and ends after its current pass.
     */
    public static void clears() {
        instance = null;
        running = false;
        idleLimit = 0;
        lastTick = 0;
        craftEnabled = false;
        autoBattle = false;
        firstVisit = false;
        visited = null;
        autoMode = false;
        retryPending = false;
        ready = false;
        strings = null;
    }
}

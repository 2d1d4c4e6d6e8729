package unnamed;

import DucHuy.GameMidlet;

import java.io.PrintStream;
import java.util.Calendar;
import java.util.Vector;

/**
 * 游戏自动循环
 */
public final class AutoPlayer
        implements Runnable {

    // 单例模式
    private static AutoPlayer instance;
    // 运行状态
    public static boolean running = false;
    // 空闲时间限制（分钟）
    public static short idleLimit = 0;
    // 最后动作时间
    public static long lastTick = 0;
    public static boolean craftEnabled = false;
    public static boolean autoBattle = false;
    // 首次访问标记
    private static boolean firstVisit = false;
    // 已访问记录
    private static java.util.Vector visited = null;
    // 工作线程
    private Thread worker;
    // 是否自动模式
    public static boolean autoMode;
    public static boolean retryPending;
    public static boolean ready;
    // 上次刷新时间
    public long lastCheck;

    // 字符串数组
    private static String[] strings;

    static {
        // 注册类
        Static.regClass(101);
        // 初始化字符串
        cinitclone();
    }

    public static void cinitclone() {
        String[] t = Static.blank(14);
        int index = 0;

        String d = "";
        int len = d.length();
        int offset = 3;
        int pos = -1;
        boolean second = false;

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
            // 切换到第二段编码数据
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
        visited = new java.util.Vector();
        autoMode = false;
        retryPending = false;
        ready = true;
    }

    public static AutoPlayer getInstance() {
        if (instance == null) {
            instance = new AutoPlayer();
        }
        return instance;
    }

    public final void setRunning(boolean run) {
        running = run;
        if (running) {
            // 启动时重置
            AutoPlayer.lastTick = 0L;
            worker = new Thread(this);
            worker.start(); // 启动工作线程
        } else {
            try {
                worker.interrupt(); // 中断线程
            } catch (RuntimeException re) {
            }
        }
    }

    public static boolean isIdle() {
        // 检查是否空闲
        return System.currentTimeMillis() - lastTick > idleLimit * 60 * 1000 && !Busy.active;
    }

    public final void run() {
        long lastBroadcast = 0;
        long statusCheck = 0;
        int broadcastIdx = 0;
        World.getInstance();
        java.util.Vector broadcastMsgs;
        java.util.Vector temp = broadcastMsgs = new java.util.Vector(); // 广播消息

        temp.addElement(Codec.decrypt(Codec.unscramble(Codec.decode(strings[7]))).concat(World.getStatusText()));
        temp.addElement(Codec.decrypt(Codec.unscramble(Codec.decode(strings[1]))));

        try {
            while (running) {
                if (isIdle()) {
                    if (autoMode && GameMidlet.state == 3) {
                        Game.showInfo(strings[8]);
                        GameStatus.state = -1;
                        Scene.getInstance().setMode(0);
                        ReportPacketSender.getInstance().sendCount(9);
                        LevelMenuScreen.pendingAction2 = 1;
                        Game.mainPanel.visible = false;
                        ReportPacketSender.getInstance().sendCount(10);

                        if (!waitForState(25)) {
                            abort();
                        }

                        Thread.sleep(2400L);
                    }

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
                        PrintStream current = System.out;

                        if (!BlockList.getInstance().contains(String.valueOf(World.ownerId) + strings[6])) {
                            ReportPacketSender.getInstance().sendIntByteInt(World.ownerId, (byte) 1, 2);
                            ActionPacketSender.getInstance().sendIntByteByte(27, 0, 0);
                            EventBus.getInstance().sendValue(World.userId, 0, 100);
                        }

                        World.getInstance().moveSlot(12, -1);
                        Thread.sleep(1000L);

                        processPendingItems();
                        craftItem();

                        World.getInstance();
                        World.refreshSlots();

                        Vector deskReady = new Vector();

                        for (int j = 0; j < World.players.size(); j++) {
                            Player deskPlayer = (Player) World.players.elementAt(j);
                            EntityTemplate furniture = Catalog.getTemplate(deskPlayer.typeId);
                            int j3 = 10080 - deskPlayer.elapsed;

                            if (j3 < 6 * 60 + idleLimit && (deskPlayer.typeId == 50 || deskPlayer.typeId == 56)) {
                                deskReady.addElement(deskPlayer);
                            }
                            if ((deskPlayer.typeId == 52 || deskPlayer.typeId == 54 || deskPlayer.typeId == 59)
                                    && deskPlayer.elapsed > furniture.duration * 60) {
                                deskReady.addElement(deskPlayer);
                            }
                        }
                        for (int j = 0; j < deskReady.size(); j++) {
                            Player deskTarget = (Player) deskReady.elementAt(j);
                            sendAction(deskTarget);
                            Thread.sleep(1000L);
                        }
                        Thread.sleep(1000L);
                        World.getInstance().collectAll();
                        if (!waitForState(25)) {
                            abort();
                        }
                        Thread.sleep(2000L);
                        for (int j = 0; j < deskReady.size(); j++) {
                            Player deskEnter = (Player) deskReady.elementAt(j);
                            enterLocation(deskEnter.typeId);
                            Thread.sleep(1000L);
                        }
                        if (craftEnabled) {
                            // 凌晨5点前清空记录
                            int nowhour = Calendar.getInstance().get(11);
                            if (nowhour < 5 && visited.size() > 0) {
                                visited.removeAllElements();
                            }

                            if (!visited.contains(LoginScreen.getInstance().nameField.text)
                                    && (nowhour >= 5 || firstVisit)
                                    && !BlockList.getInstance().contains(String.valueOf(World.ownerId) + strings[3])) {
                                firstVisit = false;
                                ReportPacketSender.getInstance().sendIntByteInt(World.ownerId, (byte) 2, 0);
                                visited.addElement(LoginScreen.getInstance().nameField.text);
                                Thread.sleep(2000L);
                            }
                        }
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
                        AutoPlayer.lastTick = System.currentTimeMillis();
                    }
                } else {
                    if (System.currentTimeMillis() - lastBroadcast > 5000L && (GameStatus.state == 24 || GameStatus.state == 25)) {
                        GameMidlet.player.showChat(100, (String) broadcastMsgs.elementAt(broadcastIdx), (byte) 1);
                        lastBroadcast = System.currentTimeMillis();
                        broadcastIdx++;
                        broadcastIdx %= broadcastMsgs.size();
                    }
                    if (System.currentTimeMillis() - statusCheck > 60000L && GameStatus.state == 25) {
                        ActionPacketSender p = ActionPacketSender.getInstance();
                        World.getInstance();
                        p.sendChat(World.getStatusText());
                        statusCheck = System.currentTimeMillis();
                    }

                    if (autoMode && retryPending) {
                        retryPending = false;
                        runBattleSequence();
                    }
                }
                Thread.sleep(100L);
            }
        } catch (InterruptedException e1) {
            PrintStream out = System.out;
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            PrintStream out = System.out;
            return;
        }
        Busy.active = false;
    }

    static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long sec = seconds % 60;
        long min = minutes % 60;
        long hr = hours;
        String s = String.valueOf(sec);
        String m = String.valueOf(min);
        String h = String.valueOf(hr);
        String result = "";

        if (hr > 0) {
            result = String.valueOf(h) + "" + m + "" + s;
        } else if (min > 0) {
            result = String.valueOf(m) + "" + s;
        } else if (sec > 0) {
            result = s;
        }

        return result;
    }

    private void reconnect() throws InterruptedException {
        Game.showInfo(strings[9]);
        ActionPacketSender.getInstance().sendIntByteByte(3, 0, 0);
        long start_1 = System.currentTimeMillis();
        do {
            Thread.sleep(200L);

            if (System.currentTimeMillis() - start_1 > 30000L) {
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

        long tick = System.currentTimeMillis();

        lastCheck = System.currentTimeMillis();
        do {
            Thread.sleep(200L);

            // 每分钟重新刷新一次
            if (System.currentTimeMillis() - lastCheck > 60000L) {
                Game.closeDialogs();
                Refresher.getInstance().refresh();
                lastCheck = System.currentTimeMillis();
            }

        } while ((Game.currentScreen == null || Game.currentScreen != Scene.getInstance()) && GameMidlet.state == 3);

    }

    private void enterLocation(int mapId) throws InterruptedException {
        SessionState.actionPending = true;
        Game.showInfo(((StringBuffer) (new StringBuffer(strings[2]).append(Catalog.getTemplate(mapId).name).append(strings[0]))).toString());
        World.getInstance();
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

                World.getInstance();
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

    private static void craftItem() throws InterruptedException {
        if (World.craftId != 0) {
            World.getInstance().prepareCraft();

            short id = World.craftId;

            if (World.craftState == 0) {
                World.getInstance().openPanel(2);
                Thread.sleep(1000L);

                // 材料不足则放弃
                RewardSpec formula = Catalog.getRecipe(id);
                for (int j = 0; j < formula.ids.length; j++) {
                    Task ingredient = null;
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

    private static void runBattleSequence() throws InterruptedException {
        if (GameMidlet.state != 3) {
            return;
        }

        GameStatus.state = -1;
        Scene.getInstance().setMode(0);

        ReportPacketSender.getInstance().sendCount(9);
        LevelMenuScreen.pendingAction2 = 1;
        Game.mainPanel.visible = false;

        // 等待进入状态 23
        while (GameStatus.state != 23) {
            Game.resetState();
            Thread.sleep(1000L);
            ActionPacketSender.getInstance().sendPlayerPosition(23, Rng.getInstance().nextInt(40, 89));
            Thread.sleep(3000L);
        }
        Thread.sleep(2400L);

        GameMidlet.player.x = 685 + 0;
        GameMidlet.player.y = 56 + 0;
        GameEngine.updatePosition();

        GameEngine.syncPosition();

        Thread.sleep(2400L);

        String targetName = strings[4];

        Monster targetMonster = null;
        // 按名称查找目标
        for (int i = 0; i < GameStatus.objects.size(); i++) {
            MapObject m = (MapObject) GameStatus.objects.elementAt(i);
            if (m.kind != 0) {
                continue;
            }
            if (((Monster) m).name.equals(targetName)) {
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

        lastTick = 0;
    }

    private void sendAction(Player player) throws InterruptedException {
        PrintStream out = System.out;
        String message = strings[5];
        Game.showInfo(message);

        SessionState.collectPending = true;
        EventBus.getInstance().collect(World.userId, (byte) player.slot);

        long start = System.currentTimeMillis();
        while (SessionState.collectPending) {
            if (System.currentTimeMillis() - start > 20000L) {
                SessionState.collectPending = false;
                abort();
            }

            Thread.sleep(100L);
        }
    }

    private static void abort() {
        Recovery.getInstance().recover();
        throw new RuntimeException(strings[12]);
    }

    private static boolean waitForState(int state) throws InterruptedException {
        long st = System.currentTimeMillis();

        if (GameStatus.state != state) {
            do {
                Thread.sleep(100L);

                if (GameStatus.state == state) {
                    return true;
                }

            } while (System.currentTimeMillis() - st <= 20000L);
            return false;
        }

        return true;

    }

    // 解密方法
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] ^= 91;
        return c;
    }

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

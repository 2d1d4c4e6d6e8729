package game;

import game.DucHuy.GameMidlet;

import java.util.Calendar;
import java.util.Vector;

public final class AutoPlayer implements Runnable {
    public static short intervalMinutes;
    private static AutoPlayer instance;
    public static boolean running;
    private Thread thread;
    public static boolean dailyEnabled;
    public static boolean hourlyEnabled;
    public static long lastActionTime;
    private static boolean firstRunPending;

    public static boolean pendingRecover;
    public static boolean reconnectOnFail;
    public long lastCheck;
    public static boolean enabled;
    private static Vector visitedToday;

    private static String[] messages;

    static {
        Static.regClass(101);
        initStatics();
    }

    // Decodes the packed string table and sets the default options.
    public static void initStatics(){
        String[] decoded = Static.blank(14);
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u0003';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = Static.chunk(packed, pos, chunkLength);
            int stage = -1;

            while (true) {
                String str=xorToString(toXorChars(chunk));
                switch(stage) {
                    case 0:
                        decoded[count++] = str;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }

                        messages = decoded;
                        intervalMinutes = 30;
                        dailyEnabled = true;
                        hourlyEnabled = true;
                        firstRunPending = true;
                        visitedToday = new Vector();
                        reconnectOnFail = false;
                        pendingRecover = false;
                        enabled = true;
                        return;
                    default:
                        decoded[count++] = str;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }

                        packed = "";
                        length = "".length();
                        chunkLength = '\u0018';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(packed, pos, chunkLength);
                stage = 0;
            }
        }

    }

    public static AutoPlayer getInstance() {
        if (instance == null) {
            instance = new AutoPlayer();
        }

        return instance;
    }

    public final void setRunning(boolean value) {
        running = value;
        if (value) {
            lastActionTime = 0L;
            this.thread = new Thread(this);
            this.thread.start();
        } else {
            try {
                this.thread.interrupt();
            } catch (RuntimeException ignored) {
            }
        }

    }

    public static boolean shouldAct() {
        return System.currentTimeMillis() - lastActionTime > (long)intervalMinutes * 60L * 1000L && !Busy.pending;
    }

    public final void run() {
        long lastChat = 0L;
        int cnt = 0;
        long lastStatus = 0L;
        Vector msgFrame = new Vector();
        msgFrame.addElement(Codec.toText(Codec.decrypt(Codec.decode(messages[7]))).concat(PlayerData.getStatus()));
        msgFrame.addElement(Codec.toText(Codec.decrypt(Codec.decode(messages[1]))));
        try {
            while (running) {
                if (shouldAct()) {
                    if (reconnectOnFail && GameMidlet.state == 3) {
                        Game.showMessage(messages[8]);
                        DisplayMetrics.sceneId = -1;
                        BattleScreen.getInstance().setState(0);
                        EventSender.getInstance().sendCode(9);
                        Screen.state = 1;
                        Game.panel.visible = false;
                        EventSender.getInstance().sendCode(10);
                        if (!waitForState(25)) {
                            abort();
                        }

                        Thread.sleep(2400L);
                    }
                    if(DisplayMetrics.sceneId != -1 && DisplayMetrics.sceneId != 24){
                        EventSender.getInstance().sendCode(8);
                        if(!waitForState(-1)){
                            abort();
                        }
                        Thread.sleep(2000L);
                    }
                    if (DisplayMetrics.sceneId == -1) {
                        OptionScreen.getInstance().selection = 7;
                        EventSender.getInstance().sendCode(10);
                        Game.showMessage(messages[11]);
                        if (!waitForState(25)) {
                            abort();
                        }

                        Thread.sleep(3000L);
                    }

                    if (DisplayMetrics.sceneId == 25) {
                        try {
                            if (PlayerData.units == null || PlayerData.ownerId != GameMidlet.localPlayer.id) {
                                Game.resetScreen();
                                PlayerData.getInstance().open(GameMidlet.localPlayer.id, true);
                            } else {
                                PlayerData.getInstance().load(PlayerData.ownerId, PlayerData.units, PlayerData.orders, PlayerData.primaryInfo, PlayerData.secondaryInfo, PlayerData.bonusId, PlayerData.bonusState);
                            }
                        } catch (Exception ignored) {
                        }

                        if (!waitForState(24)) {
                            abort();
                        }

                        Thread.sleep(3000L);
                    }

                    if (DisplayMetrics.sceneId == 24) {
                        if (!BlockList.getInstance().contains(new StringBuffer(String.valueOf(PlayerData.ownerName)).append(messages[6]).toString())) {
                            EventSender.getInstance().sendIntByteInt(PlayerData.ownerName, (byte)1, 2);
                            NetworkClient.getInstance().sendIntByteByte(27, 0, 0);
                            ServerCommands.getInstance().sendValue(PlayerData.ownerId, 0, 100);
                        }

                        PlayerData.getInstance().act(12, -1);
                        Thread.sleep(1000L);
                        this.collectUnits();
                        deliverBonus();
                        PlayerData.update();
                        Vector needsRefresh = new Vector();

                        for(int i = 0; i < PlayerData.orders.size(); ++i) {
                            Order order = (Order)PlayerData.orders.elementAt(i);
                            Level level = BaseTable.getLevel(order.type);
                            if (10080 - order.age < 360 + intervalMinutes && (order.type == 50 || order.type == 56)) {
                                needsRefresh.addElement(order);
                            }

                            if ((order.type == 52 || order.type == 54 || order.type == 59) && order.age > level.duration * 60) {
                                needsRefresh.addElement(order);
                            }
                        }

                        for(int i = 0; i < needsRefresh.size(); ++i) {
                            this.sendUnit((Order)needsRefresh.elementAt(i));
                            Thread.sleep(1000L);
                        }

                        Thread.sleep(1000L);
                        PlayerData.getInstance().commit();
                        if (!waitForState(25)) {
                            abort();
                        }

                        Thread.sleep(2000L);

                        for(int i = 0; i < needsRefresh.size(); ++i) {
                            this.enterRegion(((Order)needsRefresh.elementAt(i)).type);
                            Thread.sleep(1000L);
                        }

                        int hour;
                        if (dailyEnabled) {
                            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            if (hour < 5 && visitedToday.size() > 0) {
                                visitedToday.removeAllElements();
                            }

                            if (!visitedToday.contains(PlayerSession.getInstance().nameField.text) && (hour >= 5 || firstRunPending) && !BlockList.getInstance().contains(new StringBuffer(String.valueOf(PlayerData.ownerName)).append(messages[3]).toString())) {
                                firstRunPending = false;
                                EventSender.getInstance().sendIntByteInt(PlayerData.ownerName, (byte)2, 0);
                                visitedToday.addElement(PlayerSession.getInstance().nameField.text);
                                Thread.sleep(2000L);
                            }
                        }

                        if (hourlyEnabled && GameMidlet.localPlayer.groupId != -1 && DisplayMetrics.sceneId == 25) {
                            EventSender.getInstance().sendCode(8);
                            if (!waitForState(-1)) {
                                abort();
                            }

                            Thread.sleep(2000L);
                            if (DisplayMetrics.sceneId == -1) {
                                OptionScreen.getInstance().selection = 0;
                                EventSender.getInstance().sendCode(11);
                                if (!waitForState(21)) {
                                    abort();
                                }

                                Thread.sleep(5000L);
                            }

                            if (DisplayMetrics.sceneId == 21) {
                                Dispatcher.getInstance().visit(GameMidlet.localPlayer.id);
                                if (!waitForState(110)) {
                                    abort();
                                }

                                Thread.sleep(3000L);
                            }

                            if (DisplayMetrics.sceneId == 110) {
                                EventSender.getInstance().sendReady(0);
                                Thread.sleep(1000L);
                                EventSender.getInstance().sendCode(8);
                                if (!waitForState(-1)) {
                                    abort();
                                }

                                Thread.sleep(2000L);
                            }

                            if (DisplayMetrics.sceneId == -1) {
                                OptionScreen.getInstance().selection = 7;
                                EventSender.getInstance().sendCode(10);
                                if (!waitForState(25)) {
                                    abort();
                                }

                                Thread.sleep(3000L);
                            }
                        }

                        if (reconnectOnFail) {
                            reconnect();
                        }

                        lastActionTime = System.currentTimeMillis();
                    }
                } else {
                     if(System.currentTimeMillis()-lastChat>5000L&&(DisplayMetrics.sceneId==24||DisplayMetrics.sceneId==25)){
                         GameMidlet.localPlayer.chat(100, (String) msgFrame.elementAt(cnt), (byte)1);
                         lastChat=System.currentTimeMillis();
                         ++cnt;
                         cnt %= msgFrame.size();
                     }
                     if(System.currentTimeMillis()-lastStatus>60000L&&DisplayMetrics.sceneId==25){
                         NetworkClient.getInstance().sendChat(PlayerData.getStatus());
                         lastStatus=System.currentTimeMillis();
                     }
                     if(reconnectOnFail&&pendingRecover){
                         pendingRecover=false;
                         restart();
                     }
                }
                Thread.sleep(100L);
            }
        } catch (InterruptedException ins) {
            return;
        } catch (RuntimeException re) {
            re.printStackTrace();
            return;
        }

        Busy.pending = false;
    }

    static String formatDuration(long millis) {
        long secs = millis / 1000L;
        long mins = secs / 60L;
        long hrs = mins / 60L;
        int secVal = (int)(secs % 60L);
        int minVal = (int)(mins % 60L);
        int hrsVal = (int)hrs;
        String secStr = String.valueOf(secVal);
        String minStr = String.valueOf(minVal);
        String hrsStr = String.valueOf(hrsVal);
        String result = "";
        if (hrsVal > 0) {
            result = new StringBuffer(hrsStr).append("").append(minStr).append("").append(secStr).toString();
        } else if (minVal > 0) {
            result = new StringBuffer(minStr).append("").append(secStr).toString();
        } else if (secVal > 0) {
            result = secStr;
        }

        return result;
    }

    private void reconnect() throws InterruptedException {
        Game.showMessage(messages[9]);
        NetworkClient.getInstance().sendIntByteByte(3, 0, 0);
        long startTime = System.currentTimeMillis();

        do {
            Thread.sleep(200L);
            if (System.currentTimeMillis() - startTime > 30000L) {
                Thread.sleep(1000L);
                Recovery.getInstance().reset();
                return;
            }
        } while(Game.currentScreen == null || Game.currentScreen != Screen.getInstance());

        Thread.sleep(1000L);
        Game.resetScreen();
        EventSender.getInstance().sendCode(3);
        ConstTable.mode = 2;
        startTime = System.currentTimeMillis();

        do {
            Thread.sleep(200L);
            if (System.currentTimeMillis() - startTime > 30000L) {
                Thread.sleep(1000L);
                Recovery.getInstance().reset();
                return;
            }
        } while(Game.currentScreen == null || Game.currentScreen != Network.getInstance());

        Thread.sleep(200L);
        Game.resetScreen();
        Refresher.getInstance().refresh();
        this.lastCheck = System.currentTimeMillis();

        do {
            Thread.sleep(200L);
            long now = System.currentTimeMillis();
            if (now - this.lastCheck > 60000L) {
                Game.resetScreen();
                Refresher.getInstance().refresh();
                this.lastCheck = System.currentTimeMillis();
            }
        } while((Game.currentScreen == null || Game.currentScreen != BattleScreen.getInstance()) && GameMidlet.state == 3);

    }

    private void enterRegion(int regionId) throws InterruptedException {
        PendingFlags.enterPending = true;
        Game.showMessage(messages[2] + BaseTable.getLevel(regionId).name + messages[0]);
        PlayerData.enter(regionId);
        long startTime = System.currentTimeMillis();
        while (PendingFlags.enterPending) {
            if (System.currentTimeMillis() - startTime > 20000L) {
                PendingFlags.enterPending = false;
                abort();
            }

            Thread.sleep(100L);
        }
    }

    private void collectUnits() throws InterruptedException {

        for(int i = 0; i < PlayerData.units.size(); ++i) {
            Unit unit = (Unit) PlayerData.units.elementAt(i);
            unit.selected = false;
            if (unit.state == 5 && unit.itemId != -1) {
                int itemId = unit.itemId;
                PendingFlags.collectPending = true;
                ServerCommands.getInstance().collect(PlayerData.ownerId, i);
                long startTime = System.currentTimeMillis();

                while (PendingFlags.collectPending) {
                    if (System.currentTimeMillis() - startTime > 20000L) {
                        PendingFlags.collectPending = false;
                        abort();
                    }

                    Thread.sleep(100L);
                }

                PlayerData.getInstance().applyUnit(unit, 1);
                unit.state = 0;
                DisplayMetrics.tiles[unit.row * DisplayMetrics.columns + unit.col] = unit.tile;
                if (unit.itemId != -1) {
                    ServerCommands.getInstance().assign(PlayerData.ownerId, i, -1);
                }

                unit.itemId = -1;
                if (PlayerData.canPlace((short) itemId, PlayerData.units.size())) {
                    PendingFlags.assignPending = true;
                    ServerCommands.getInstance().assign(PlayerData.ownerId, i, (short) itemId);
                    startTime = System.currentTimeMillis();

                    while (PendingFlags.assignPending) {
                        if (System.currentTimeMillis() - startTime > 20000L) {
                            PendingFlags.assignPending = false;
                            abort();
                        }

                        Thread.sleep(100L);
                    }
                }
            }
        }

    }

    private static void deliverBonus() throws InterruptedException {
        if (PlayerData.bonusId != 0) {
            PlayerData.getInstance().checkBonus();
            short reward = PlayerData.bonusId;
            if (PlayerData.bonusState == 0) {
                PlayerData.getInstance().setView(2);
                Thread.sleep(1000L);
                RewardSpec rewardSpec = BaseTable.getReward(reward);

                for(int i = 0; i < rewardSpec.itemIds.length; ++i) {
                    Troop item;
                    if (rewardSpec.itemIds[i] < 100) {
                        item = PlayerData.findItem(rewardSpec.itemIds[i]);
                    } else {
                        item = PlayerData.findSpecialItem(rewardSpec.itemIds[i]);
                    }

                    if (item == null || item.count < rewardSpec.amounts[i]) {
                        return;
                    }
                }

                ServerCommands.getInstance().claimBonus(reward);
            }

            Engine.getInstance().itemsChanged();
        }
    }

    private static void restart() throws InterruptedException {
        if (GameMidlet.state == 3) {
            DisplayMetrics.sceneId = -1;
            BattleScreen.getInstance().setState(0);
            EventSender.getInstance().sendCode(9);
            Screen.state = 1;
            Game.panel.visible = false;

            while(DisplayMetrics.sceneId != 23) {
                Game.tick();
                Thread.sleep(1000L);
                NetworkClient.getInstance().sendPositionRequest(23, StringUtil.getInstance().nextInt(40, 89));
                Thread.sleep(3000L);
            }

            Thread.sleep(2400L);
            GameMidlet.localPlayer.x = 685;
            GameMidlet.localPlayer.y = 56;
            ConstTable.recalc();
            ConstTable.sync();
            Thread.sleep(2400L);
            String targetName = messages[4];
            Player target = null;

            for(int i = 0; i < DisplayMetrics.objects.size(); ++i) {
                GameObject obj = (GameObject)DisplayMetrics.objects.elementAt(i);
                if (obj.kind == 0 && ((Player)obj).name.equals(targetName)) {
                    target = (Army)obj;
                    break;
                }
            }

            if (target == null) {
                abort();
            }
            int targetId = target.id;
            Game.showNotice(messages[13]);
            Busy.pending = true;

            while(Busy.pending) {
                NetworkClient.getInstance().sendIntByteShort(targetId, 0, 7);
                Thread.sleep(500L);
            }

            Thread.sleep(3000L);
            Game.showNotice(messages[10]);
            Busy.pending = true;

            while(Busy.pending) {
                NetworkClient.getInstance().sendIntByteShort(targetId, 0, 8);
                Thread.sleep(500L);
            }

            Thread.sleep(3000L);
            lastActionTime = 0L;
        }
    }

    private void sendUnit(Order order) throws InterruptedException {
        Game.showMessage(messages[5]);
        PendingFlags.orderPending = true;
        ServerCommands.getInstance().sendOrder(PlayerData.ownerId, (byte)order.slot);
        long startTime = System.currentTimeMillis();

        while(PendingFlags.orderPending) {
            if (System.currentTimeMillis() - startTime > 20000L) {
                PendingFlags.orderPending = false;
                abort();
            }

            Thread.sleep(100L);
        }
    }

    private static void abort() {
        Recovery.getInstance().reset();
        throw new RuntimeException(messages[12]);
    }

    // Waits up to 20 seconds for the scene to reach the given id.
    private static boolean waitForState(int state) throws InterruptedException {
        long start = System.currentTimeMillis();
        if (DisplayMetrics.sceneId != state) {
            do {
                Thread.sleep(100L);
                if (DisplayMetrics.sceneId == state) {
                    return true;
                }
            } while (System.currentTimeMillis() - start <= 20000L);

            return false;
        } else {
            return true;
        }
    }

    private static char[] toXorChars(String str){
        char[] c=str.toCharArray();
        if(c.length == 1){
            c[0]=(char)(c[0]^0x5b);
        }
        return c;
    }

    private static String xorToString(char[] chars){
        for (int i=0;i<chars.length;i++){
            chars[i]=(char)(chars[i]^"TwQ\u007f@\u0016[".charAt(i%7));
        }
        return new String(chars);
    }
    public static void clears() {
        instance = null;
        running = false;
        intervalMinutes = 0;
        lastActionTime = 0L;
        dailyEnabled = false;
        hourlyEnabled = false;
        firstRunPending = false;
        visitedToday = null;
        reconnectOnFail = false;
        pendingRecover = false;
        enabled = false;
        messages = null;
    }
}

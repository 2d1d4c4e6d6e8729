/*
 * Background watcher launched by startWatch, which pauses the auto player or the game menu and
 * records in flags which one it paused. run waits, showing a countdown from 20 to 30 seconds after
 * it starts, then asks the player session to reconnect. It then polls for up to 40 seconds for
 * DisplayMetrics.status to become -1. When that happens, it restarts whichever mode it paused and
 * stops; otherwise the 30-second cycle starts again. The static running flag stops a second
 * watcher from starting and ends the loop when cleared.
 */
package game;

public final class TimeoutWatcher implements Runnable {
    public static boolean running;
    /**
     * flags[0] means the auto player was paused; flags[1] means the game menu was paused. At most
     * one is set per start.
     */
    private static boolean[] flags;
    private static String countdownLabel;

    static {
        Static.regClass(122);
        initStatics();
    }

    public static void initStatics() {
        countdownLabel = xorDecode(toXorChars(""));
        flags = new boolean[2];
    }
    
    public TimeoutWatcher() {}

    public final void run() 
    {
        long startMs = System.currentTimeMillis();
        long connectStart = 0L;
        
        BattleManager.pause(1000);
        ConstTable.reset();
        GameMenu.running = false;
        PendingFlags.ready = false;
        
        while (running) {
            BattleManager.pause(1000);
            
            // Nothing is shown during the first 20 seconds of each cycle.
            if (System.currentTimeMillis() - startMs < 20000L) continue;
            
            if (System.currentTimeMillis() - startMs >= 30000L) {
                // Reconnects only if status is not already -1. The poll below treats -1 as the
                // signal to resume.
                if (DisplayMetrics.status != -1) {
                    Game.showMessage(Messages.TIMEOUT);
                    PlayerSession.getInstance().lastTickMillis = System.currentTimeMillis();
                    PlayerSession.getInstance().connect();
                }                  
                connectStart = System.currentTimeMillis();
                for (;;) {
                    if (System.currentTimeMillis() - connectStart > 40000L) break;                    
                    BattleManager.pause(500);
                    
                    if (DisplayMetrics.status == -1) {
                        BattleManager.pause(1000);                        
                        if (flags[0]) {
                            AutoPlayer.getInstance().setRunning(true);
                        } else if (flags[1]) {
                            GameMenu.running = true;
                            new Thread(new GameMenu(-1)).start();
                        }
                        running = false;
                        return;
                    }
                }                  
                // After a poll that times out, the cycle timer restarts, so the next reconnect
                // attempt comes about 30 seconds later.
                startMs = System.currentTimeMillis();
            } else {
                // Whole seconds left before the reconnect: at 24.5 s elapsed, 24500 / 1000 = 24,
                // so 30 - 24 = 6 is shown.
                long elapsed = 30L - ((System.currentTimeMillis() - startMs) / 1000L);                  
                StringBuffer sb = new StringBuffer(countdownLabel);
                sb.append(elapsed);
                Game.showStatus(sb.toString());
            }
        }
    }
    
    public static void startWatch() 
    {
        // Starts only when no watcher is running and exactly one mode is active: the auto player
        // without the menu, or the menu (with sfxOn set) without the auto player.
        if (!running && (AutoPlayer.running && !GameMenu.running || GameMenu.sfxOn && GameMenu.running && !AutoPlayer.running)) {
            running = true;                       
            flags[0] = flags[1] = false;
            if (AutoPlayer.running) {
                flags[0] = true;
                AutoPlayer.getInstance().setRunning(false);
            } else if (GameMenu.sfxOn && GameMenu.running) {
                flags[1] = true;
                GameMenu.running = false;
            }   
            new Thread(new TimeoutWatcher()).start();
        }
    }
    
    // String decoding helpers
    private static char[] toXorChars(String str)
    {
        char[] ch = str.toCharArray();
        int k = ch.length;   
        if (k == 1) ch[0] ^= 11;
        return ch;
    }
    
    /**
     * Same in-place XOR scheme as the label decoding, with its own seven-value key repeating by i
     * % 7.
     */
    private static String xorDecode(char[] data)
    {
        int k = data.length;
        char[] data0 = data;
        for (int i = 0; k > i; i++) {
            data0[i] = (char)(data0[i] ^ 
                (i%7 == 0 ? 103 : 
                    (i%7 == 1 ? 110 : 
                        (i%7 == 2 ? 105 : 
                            (i%7 == 3 ? 30 : 
                                (i%7 == 4 ? 69 : 
                                    (i%7 == 5 ? 85 : 11)
                                )
                            )  
                        )
                    )
                 )
               ); 
        }
        return new String(data0);
    }
    
    public static void clears()
    {        
        running = false;
        flags = null;
        countdownLabel = null;
    }
}

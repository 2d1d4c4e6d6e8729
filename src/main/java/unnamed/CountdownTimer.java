/*
 * Runs a background relogin cycle. startIfNeeded pauses whichever automation is active
 * (AutoPlayer, or MenuController when extraOption is set), records which one in restartFlags, and
 * starts a thread on run. run logs out, shows a seconds countdown, sends a login and polls
 * Session.status until it becomes -1, then resumes the recorded automation and clears running. The
 * static running flag both keeps a second timer from starting and keeps the loop alive.
 */
package unnamed;

public final class CountdownTimer implements Runnable {
  public static boolean running;
  /**
   * Index 0 records that AutoPlayer was paused, index 1 that MenuController was paused;
   * startIfNeeded sets at most one of them.
   */
  private static boolean[] restartFlags;
  private static String countdownPrefix;

  static {
    Static.regClass(122);
    initStatics();
  }

  /**
   * The static initializer calls this, and clears() nulls both fields, so it must run again before
   * startIfNeeded or run are used.
   */
  public static void initStatics() {
    countdownPrefix = decode(toChars(""));
    restartFlags = new boolean[2];
  }

  public final void run() {
    long startTime = System.currentTimeMillis();
    long loginTime = 0L;
    World.sleep(1000);
    // Drops the session and stops the menu automation before the countdown starts.
    GameEngine.logout();
    MenuController.running = false;
    SessionState.active = false;

    countdown:
    while (running) {
      World.sleep(1000);
      long now = System.currentTimeMillis();
      // Nothing is shown for the first 20 seconds; from 20 to 30 seconds the remaining time is
      // displayed, and at 30 seconds a login is attempted.
      if (now - startTime >= 20000L) {
        if (System.currentTimeMillis() - startTime >= 30000L) {
          // If the status is already -1, no login is sent and the poll below ends at once.
          if (Session.status != -1) {
            Game.showWaiting(Strings.loggingIn);
            LoginScreen.getInstance().startTime = System.currentTimeMillis();
            LoginScreen.getInstance().sendLogin();
          }
          // Marks the start of the 40-second polling window.
          loginTime = System.currentTimeMillis();

          do {
            // Give up on this attempt after 40 seconds and count down again.
            if (System.currentTimeMillis() - loginTime > 40000L) {
              // Resetting startTime makes the next attempt wait the full 30 seconds again.
              startTime = System.currentTimeMillis();
              continue countdown;
            }

            World.sleep(500);
          } while (Session.status != -1);

          World.sleep(1000);
          // Only one automation is resumed, and AutoPlayer takes precedence.
          if (restartFlags[0]) {
            AutoPlayer.getInstance().setRunning(true);
          } else if (restartFlags[1]) {
            MenuController.running = true;
            (new Thread(new MenuController(-1))).start();
          }

          running = false;
          return;
        }

        // Example: 23.4 seconds after startTime, integer division gives 23, so 30 - 23 = 7 is
        // appended to countdownPrefix.
        Game.showMessage(countdownPrefix + (30L - (System.currentTimeMillis() - startTime) / 1000L));
      }
    }
  }

  public static void startIfNeeded() {
    // Starts only when exactly one automation is active: AutoPlayer without MenuController, or
    // MenuController with extraOption and without AutoPlayer.
    if (!running
        && (AutoPlayer.running && !MenuController.running || MenuController.extraOption && MenuController.running && !AutoPlayer.running)) {
      running = true;
      // Both flags are reset so that a flag left over from an earlier run cannot resume the wrong
      // automation.
      restartFlags[0] = restartFlags[1] = false;
      if (AutoPlayer.running) {
        restartFlags[0] = true;
        AutoPlayer.getInstance().setRunning(false);
      } else if (MenuController.extraOption && MenuController.running) {
        restartFlags[1] = true;
        MenuController.running = false;
      }

      new Thread(new CountdownTimer()).start();
    }
  }

  /**
   * A one-character string gets an extra XOR with 0xb before decode runs; longer strings pass
   * through unchanged.
   */
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0xb;
    }
    return chars;
  }

  // XOR-decodes an embedded string.
  private static String decode(char[] chars) {
    // The mask repeats every seven characters and is chosen by the position modulo 7.
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 103;
          break;
        case 1:
          mask = 110;
          break;
        case 2:
          mask = 105;
          break;
        case 3:
          mask = 30;
          break;
        case 4:
          mask = 69;
          break;
        case 5:
          mask = 85;
          break;
        default:
          mask = 11;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars);
  }

  /**
   * After this call, initStatics must run again before the class is used.
   */
  public static void clears() {
    running = false;
    restartFlags = null;
    countdownPrefix = null;
  }
}

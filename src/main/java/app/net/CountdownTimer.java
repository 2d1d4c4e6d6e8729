package app.net;

/** The watchdog: a connection lost while the bot or the runner goes is logged in again after a countdown, and the one that went is restarted. */
public final class CountdownTimer implements Runnable {
	public static boolean running;
	private static boolean[] restartFlags = new boolean[2];

	public final void run() {
		long startTime = System.currentTimeMillis();
		long loginTime = 0L;
		// Waits a second, then logs out and stops the runner before the countdown begins.
		Timer.sleep(1000);
		BlinkTimer.logout();
		GameMenu.running = false;
		countdown:
		while (running) {
			Timer.sleep(1000);
			// Nothing shows for the first 20 seconds. From 20 to 30 the seconds left show, so at
			// 22 s it shows 8.
			if (System.currentTimeMillis() - startTime >= 20000L) {
				if (System.currentTimeMillis() - startTime >= 30000L) {
					// A login is sent only while the state is not -1, the state the wait below
					// ends on.
					if (GameState.state != -1) {
						GameEngine.showWaiting();
						LoginScreen.getInstance().startTime = System.currentTimeMillis();
						LoginScreen.getInstance().submitLogin();
					}
					loginTime = System.currentTimeMillis();
					do {
						// Give up on this attempt after 40 seconds and count down again.
						if (System.currentTimeMillis() - loginTime > 40000L) {
							startTime = System.currentTimeMillis();
							continue countdown;
						}
						Timer.sleep(500);
					} while (GameState.state != -1);
					Timer.sleep(1000);
					// Only the one that was running is restarted; the watchdog's flag is checked
					// first.
					if (restartFlags[0]) {
						GameWatchdog.getInstance().setRunning(true);
					} else if (restartFlags[1]) {
						GameMenu.running = true;
						new Thread(new GameMenu(-1)).start();
					}
					// Cleared so that startIfNeeded can start a new countdown.
					running = false;
					return;
				}
				GameEngine.showStatus(String.valueOf(30L - (System.currentTimeMillis() - startTime) / 1000L));
			}
		}
	}

	public static void startIfNeeded() {
		// Starts only when exactly one of the watchdog and the runner goes; the runner must also
		// be ready.
		if (!running && (GameWatchdog.running && !GameMenu.running || GameMenu.ready && GameMenu.running && !GameWatchdog.running)) {
			running = true;
			restartFlags[0] = restartFlags[1] = false;
			if (GameWatchdog.running) {
				restartFlags[0] = true;
				GameWatchdog.getInstance().setRunning(false);
			} else {
				restartFlags[1] = true;
				GameMenu.running = false;
			}
			new Thread(new CountdownTimer()).start();
		}
	}
}

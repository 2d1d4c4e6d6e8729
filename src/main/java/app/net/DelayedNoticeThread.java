package app.net;

/** A notice, four seconds after a run of the bot was given up. */
public final class DelayedNoticeThread extends Thread {
	DelayedNoticeThread(Recovery owner) {
	}

	public final void run() {
		// Sleeps on its own thread, so the caller is not held for the four seconds.
		Timer.sleep(4000);
		GameEngine.showMessage(Messages.connectingText);
	}
}

package app.net;

import java.util.Vector;

/** Gives up a run of the bot that the server stopped answering: the connection is closed, the watchdog logs in again, and a notice follows. */
public final class Recovery {
	/** The owners listed in the loaded configuration. */
	public static Vector entries = new Vector();
	private static Recovery instance;

	public static Recovery getInstance() {
		return instance == null ? instance = new Recovery() : instance;
	}

	public void recover() {
		// The popup and the link are closed before the timer starts, so the new login begins on a
		// closed connection.
		GameEngine.closePopup();
		ServerLink.getInstance().disconnect();
		CountdownTimer.startIfNeeded();
		new DelayedNoticeThread(this).start();
	}
}

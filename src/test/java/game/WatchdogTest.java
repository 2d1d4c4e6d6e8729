/*
 * Closes the client's socket under the lock on Game.class to cut the connection, then watches how
 * TimeoutWatcher responds. The tests run in name order on one logged-in program. a_ expects a
 * countdown that logs the same guest in again and restarts GameMenu's runner, and b_ expects a
 * plain return to the login screen with an alert when nothing runs. c_ logs in again from that
 * alert. The 28-second pauses give the countdown time to run before the next await.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import game.DucHuy.GameMidlet;
import server.GameServer;

/** The watchdog (TimeoutWatcher): a connection lost while the runner goes is logged in again, and the runner restarted; without it, the login screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WatchdogTest {
	static GameServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = Emulator.serve();
		Emulator.startAtLogin();
	}

	@AfterClass
	public static void stop() throws Exception {
		// The runner flag is cleared before the server closes.
		GameMenu.running = false;
		server.close();
	}

	@Test
	public void a_aLostConnectionIsLoggedInAgainAsTheSameGuestAndTheRunnerRestarted() throws Exception {
		Emulator.key(-7);
		Emulator.await("the area grid", () -> DisplayMetrics.status == -1 && NetworkConnection.getInstance().connected);
		String guest = GameMidlet.localPlayer.playerName;
		synchronized (Game.class) {
			// A runner is set up with one level id and both flags on before the socket is closed,
			// so the watchdog has a runner to restart.
			GameMenu.levelIds = new int[] {1};
			GameMenu.sfxOn = GameMenu.running = true;
			NetworkConnection.getInstance().socket.close();
		}
		// While the countdown runs, the runner must be stopped and the login screen shown.
		Emulator.await("the countdown", () -> TimeoutWatcher.running && !GameMenu.running && Game.currentScreen == PlayerSession.instance);
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> DisplayMetrics.status == -1 && NetworkConnection.getInstance().connected && Game.currentScreen == Screen.instance);
		Emulator.await("the runner again", () -> GameMenu.running && !TimeoutWatcher.running);
		assertTrue(PlayerSession.needsLogin);
		// The player name is the same as before the loss, so the new login reuses the same guest.
		assertEquals(guest, GameMidlet.localPlayer.playerName);
	}

	@Test
	public void b_aLostConnectionWithoutTheRunnerGoesBackToTheLoginScreen() throws Exception {
		synchronized (Game.class) {
			GameMenu.running = false;
			NetworkConnection.getInstance().socket.close();
		}
		Emulator.await("the login screen and the alert", () -> Game.currentScreen == PlayerSession.instance && Game.activeDialog != null);
		assertTrue(!TimeoutWatcher.running && !NetworkConnection.getInstance().connected);
	}

	@Test
	public void c_aLoginByHandDuringTheCountdownRestartsTheBotAndTheRunnerAfterItIsTheOneRestarted() throws Exception {
		Emulator.keys(-7, -7, -5); // the alert closed, the server list, then its first server
		Emulator.await("the area grid", () -> DisplayMetrics.status == -1 && NetworkConnection.getInstance().connected);
		synchronized (Game.class) {
			Busy.pending = true; // the bot waits, with no round to play
			AutoPlayer.running = true;
			NetworkConnection.getInstance().socket.close();
		}
		// A login by hand during the countdown does not replace it: after the pause the bot is
		// expected to run again and the watchdog to stop.
		Emulator.await("the countdown", () -> TimeoutWatcher.running && !AutoPlayer.running && Game.currentScreen == PlayerSession.instance);
		Emulator.keys(-7, -5); // the server list, then its first server
		Emulator.await("logged in by hand", () -> DisplayMetrics.status == -1 && NetworkConnection.getInstance().connected);
		Emulator.pause(28000);
		Emulator.await("the bot again", () -> AutoPlayer.running && !TimeoutWatcher.running);
		synchronized (Game.class) {
			// The bot is turned off before the runner is set up, so the next countdown should
			// restart only the runner, which the final assertion checks.
			AutoPlayer.getInstance().setRunning(false);
			GameMenu.levelIds = new int[] {1};
			GameMenu.sfxOn = GameMenu.running = true;
			NetworkConnection.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> TimeoutWatcher.running && !GameMenu.running);
		Emulator.pause(28000);
		Emulator.await("the runner again, not the bot", () -> GameMenu.running && !TimeoutWatcher.running);
		assertTrue(!AutoPlayer.running);
	}
}

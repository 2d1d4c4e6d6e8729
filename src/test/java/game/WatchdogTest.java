package game;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/** The watchdog (TimeoutWatcher): a connection lost while the runner goes is logged in again, and the runner restarted. */
public class WatchdogTest {
	static GameServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = Emulator.serve();
		Emulator.startAtLogin();
	}

	@AfterClass
	public static void stop() throws Exception {
		GameMenu.running = false;
		server.close();
	}

	@Test
	public void aLostConnectionIsLoggedInAgainAndTheRunnerRestarted() throws Exception {
		Emulator.key(-7);
		Emulator.await("the area grid", () -> DisplayMetrics.status == -1 && NetworkConnection.getInstance().connected);
		synchronized (Game.class) {
			GameMenu.levelIds = new int[] {1};
			GameMenu.sfxOn = GameMenu.running = true;
			NetworkConnection.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> TimeoutWatcher.running && !GameMenu.running && Game.currentScreen == PlayerSession.instance);
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> DisplayMetrics.status == -1 && NetworkConnection.getInstance().connected && Game.currentScreen == Screen.instance);
		Emulator.await("the runner again", () -> GameMenu.running && !TimeoutWatcher.running);
		assertTrue(PlayerSession.needsLogin);
	}
}

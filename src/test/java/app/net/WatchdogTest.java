package app.net;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/** The watchdog (CountdownTimer): a connection lost while the runner goes is logged in again, and the runner restarted. */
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
		Emulator.await("the area grid", () -> GameState.state == -1 && ServerLink.getInstance().connected);
		synchronized (GameEngine.class) {
			GameMenu.levels = new int[] {1};
			GameMenu.ready = GameMenu.running = true;
			ServerLink.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> CountdownTimer.running && !GameMenu.running && GameEngine.currentScreen == LoginScreen.instance);
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> GameState.state == -1 && ServerLink.getInstance().connected && GameEngine.currentScreen == MapScreen.instance);
		Emulator.await("the runner again", () -> GameMenu.running && !CountdownTimer.running);
		assertTrue(LoginScreen.loginFailed);
	}
}

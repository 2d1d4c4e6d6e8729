/*
 * Runs the program from its login screen against a local game server, then drops the socket twice
 * in name order. First the runner flag is set, and the countdown must log in again as the same
 * guest and restart the runner. Then the runner is off, and the program must go back to the login
 * screen with a popup and no countdown. The second test works on the connection that the first one
 * restored.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.net.DucHuy.GameMidlet;
import server.GameServer;

/** The watchdog (CountdownTimer): a connection lost while the runner goes is logged in again, and the runner restarted; without it, the login screen. */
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
		GameMenu.running = false;
		server.close();
	}

	@Test
	public void a_aLostConnectionIsLoggedInAgainAsTheSameGuestAndTheRunnerRestarted() throws Exception {
		// Right soft on the login screen plays as a guest, and the wait expects state -1 with the
		// link connected.
		Emulator.key(-7);
		Emulator.await("the area grid", () -> GameState.state == -1 && ServerLink.getInstance().connected);
		// Kept so the test can show that the new login reuses the guest account instead of making
		// another one.
		String guest = GameMidlet.player.name;
		// The runner is set going with one level, and then the socket is closed, all under the
		// lock, so the failure finds the runner already running.
		synchronized (GameEngine.class) {
			GameMenu.levels = new int[] {1};
			GameMenu.ready = GameMenu.running = true;
			ServerLink.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> CountdownTimer.running && !GameMenu.running && GameEngine.currentScreen == LoginScreen.instance);
		// A fixed 28-second sleep lets the countdown run out before the next wait starts its own
		// time limit.
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> GameState.state == -1 && ServerLink.getInstance().connected && GameEngine.currentScreen == MapScreen.instance);
		Emulator.await("the runner again", () -> GameMenu.running && !CountdownTimer.running);
		assertTrue(LoginScreen.loginFailed);
		assertEquals(guest, GameMidlet.player.name);
	}

	@Test
	public void b_aLostConnectionWithoutTheRunnerGoesBackToTheLoginScreen() throws Exception {
		synchronized (GameEngine.class) {
			// With the runner off, the same socket loss must not start the countdown.
			GameMenu.running = false;
			ServerLink.getInstance().socket.close();
		}
		Emulator.await("the login screen and the alert", () -> GameEngine.currentScreen == LoginScreen.instance && GameEngine.popup != null);
		assertTrue(!CountdownTimer.running && !ServerLink.getInstance().connected);
	}
}

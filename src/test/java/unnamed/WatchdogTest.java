package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

public class WatchdogTest {
	static GameServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = Emulator.serve();
		Emulator.startAtLogin();
	}

	@AfterClass
	public static void stop() throws Exception {
		MenuController.running = false;
		server.close();
	}

	@Test
	public void aLostConnectionIsLoggedInAgainAndTheRunnerRestarted() throws Exception {
		Emulator.key(-7);
		Emulator.await("the area grid", () -> Session.status == -1 && NetworkClient.getInstance().connected);
		synchronized (Game.class) {
			MenuController.levels = new int[] {1};
			MenuController.extraOption = MenuController.running = true;
			NetworkClient.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> CountdownTimer.running && !MenuController.running && Game.currentScreen == LoginScreen.instance);
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> Session.status == -1 && NetworkClient.getInstance().connected && Game.currentScreen == LevelMenuScreen.instance);
		Emulator.await("the runner again", () -> MenuController.running && !CountdownTimer.running);
		assertTrue(LoginScreen.offline);
	}
}

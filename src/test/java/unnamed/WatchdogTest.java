/*
 * Tests what happens after the connection is lost while the runner (MenuController) or the bot
 * (AutoPlayer) is on. The tests run in name order and share the program and the server, each one
 * starting from where the last left off; c, for example, waits for the bot that b restarted. After
 * a loss the tests wait for the countdown, wait it out, then check the new login and which of the
 * two came back. At the end both flags are turned off before the server closes, so that nothing
 * starts again afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import DucHuy.GameMidlet;
import server.GameServer;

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
		// Both flags go off before the close so that no restart is tried against the closed
		// server.
		MenuController.running = false;
		AutoPlayer.running = false;
		server.close();
	}

	@Test
	public void a_aLostConnectionIsLoggedInAgainAsTheSameGuestAndTheRunnerRestarted() throws Exception {
		Emulator.key(-7);
		// Status -1 together with a connection is the logged-in state these waits look for.
		Emulator.await("the area grid", () -> Session.status == -1 && NetworkClient.getInstance().connected);
		// Kept so that the new login can be checked to be the same guest.
		String guest = GameMidlet.player.name;
		synchronized (Game.class) {
			// The runner is given a single level and turned on before the socket is closed, all
			// under the lock.
			MenuController.levels = new int[] {1};
			MenuController.extraOption = MenuController.running = true;
			NetworkClient.getInstance().socket.close();
		}
		// Right after the loss: the countdown is on, the runner stopped and the login screen
		// shown.
		Emulator.await("the countdown", () -> CountdownTimer.running && !MenuController.running && Game.currentScreen == LoginScreen.instance);
		// The countdown lasts longer than the ten seconds await allows, so 28 seconds are waited
		// out before the wait for the new login starts.
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> Session.status == -1 && NetworkClient.getInstance().connected && Game.currentScreen == LevelMenuScreen.instance);
		Emulator.await("the runner again", () -> MenuController.running && !CountdownTimer.running);
		assertTrue(LoginScreen.offline);
		assertEquals(guest, GameMidlet.player.name);
	}

	@Test
	public void b_theBotIsRestartedAfterTheLoginAgain() throws Exception {
		// Stops the runner so that it no longer drives the program while the test goes into the
		// world.
		MenuController.running = false;
		// the runner's last step (a hop, or leaving the area) is answered; then into the world from where it left the program
		Emulator.pause(3000);
		// Up to 20 half-second rounds, pressing FIRE whenever the area grid is shown, until the
		// world is the current screen.
		for (int i = 0; i < 20 && Game.currentScreen != GameEngine.instance; i++) {
			Emulator.pause(500);
			if (Game.currentScreen == LevelMenuScreen.instance) {
				Emulator.key(-5);
			}
		}
		Emulator.pause(1000);
		Emulator.await("the world", () -> Game.currentScreen == GameEngine.instance && Game.currentDialog == null);
		// Entry 9 of the world's menu starts the bot.
		InWorld.choose(9);
		Emulator.await("the bot", () -> AutoPlayer.running);
		synchronized (Game.class) {
			NetworkClient.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> CountdownTimer.running && !AutoPlayer.running);
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> Session.status == -1 && NetworkClient.getInstance().connected);
		Emulator.await("the bot again", () -> AutoPlayer.running && !CountdownTimer.running);
	}

	@Test
	public void c_aRoundTheServerStopsAnsweringIsGivenUpAndTheBotStartedAgainAfterTheLogin() throws Exception {
		Emulator.await("the bot", () -> AutoPlayer.running);
		synchronized (Game.class) {
			// A handler that drops every packet makes the server seem silent without the socket
			// being closed.
			NetworkClient.getInstance().handler = packet -> { };
		}
		// Gives the client 15 seconds in which to give up the round; it must then be disconnected,
		// with the countdown on and the bot stopped.
		Emulator.pause(15000);
		Emulator.await("the countdown", () -> CountdownTimer.running && !AutoPlayer.running && !NetworkClient.getInstance().connected);
		Emulator.pause(28000);
		Emulator.await("logged in again", () -> Session.status == -1 && NetworkClient.getInstance().connected);
		Emulator.await("the bot again", () -> AutoPlayer.running && !CountdownTimer.running);
	}

	@Test
	public void d_aLostConnectionWithoutTheBotGoesBackToTheLoginScreen() throws Exception {
		synchronized (Game.class) {
			// With the bot off, the loss must bring no countdown but the login screen with an
			// alert holding the server's tag.
			AutoPlayer.running = false;
			NetworkClient.getInstance().socket.close();
		}
		Emulator.await("the login screen and the alert", () -> Game.currentScreen == LoginScreen.instance && Game.currentDialog != null);
		assertTrue(!CountdownTimer.running && !NetworkClient.getInstance().connected);
		assertEquals("the server's address", ServerSelect.serverTag, Game.currentDialog.text);
	}

	@Test
	public void e_theRunnerGoingAfterTheBotIsTheOneRestarted() throws Exception {
		synchronized (Game.class) {
			AutoPlayer.getInstance().setRunning(false);
			Game.closeDialogs();
		}
		Emulator.keys(-7, -5); // the server list, then its first server
		Emulator.await("the area grid", () -> Session.status == -1 && NetworkClient.getInstance().connected);
		synchronized (Game.class) {
			// The runner is turned on with the bot off, so the runner must be the one that comes
			// back.
			MenuController.extraOption = MenuController.running = true;
			NetworkClient.getInstance().socket.close();
		}
		Emulator.await("the countdown", () -> CountdownTimer.running && !MenuController.running);
		Emulator.pause(28000);
		Emulator.await("the runner again, not the bot", () -> MenuController.running && !CountdownTimer.running);
		assertTrue(!AutoPlayer.running);
	}
}

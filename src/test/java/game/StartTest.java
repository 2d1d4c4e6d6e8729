/*
 * Starts the program once and checks where the splash screen leads. Each test first waits for the
 * login screen. It then inspects that screen, or sends the game back to the splash with
 * LoadScreen.enterFullScreen() to check a second pass: key 3 on the splash picks start mode 1, and
 * a login saved beforehand is loaded into the fields.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.startProgram();
	}

	@Test
	public void theSplashMovesOnToTheLoginMenuInStartModeZero() throws Exception {
		Emulator.await("the login screen", () -> Game.currentScreen == PlayerSession.instance && PlayerSession.instance != null);
		assertTrue(PlayerSession.showingMenu);
		// options[4] holds the start mode, which is 0 when no key is pressed on the splash.
		assertEquals(0, ProfileScreen.getInstance().options[4]);
		assertSame(Game.canvas, game.DucHuy.GameMidlet.display.getCurrent());
	}

	@Test
	public void keyThreeOnTheSplashChoosesStartModeOne() throws Exception {
		Emulator.await("the login screen", () -> Game.currentScreen == PlayerSession.instance && PlayerSession.instance != null);
		synchronized (Game.class) {
			LoadScreen.getInstance().enterFullScreen();
		}
		Emulator.key('3');
		Emulator.await("mode 1 on the login screen", () -> Game.currentScreen == PlayerSession.instance && ProfileScreen.getInstance().options[4] == 1);
	}

	@Test
	public void theSplashLoadsTheSavedLogin() throws Exception {
		Emulator.await("the login screen", () -> Game.currentScreen == PlayerSession.instance && PlayerSession.instance != null);
		synchronized (Game.class) {
			PlayerSession login = PlayerSession.instance;
			login.nameField.setText("saved");
			login.passwordField.setText("secret");
			// The login is saved and the fields are emptied, so the texts seen after the splash
			// must come from the saved record.
			login.saveState();
			login.nameField.setText("");
			login.passwordField.setText("");
			LoadScreen.getInstance().enterFullScreen();
		}
		Emulator.await("the saved name and password", () -> Game.currentScreen == PlayerSession.instance
			&& PlayerSession.instance.nameField.text.equals("saved") && PlayerSession.instance.passwordField.text.equals("secret"));
	}
}

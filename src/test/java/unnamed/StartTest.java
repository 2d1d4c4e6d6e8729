/*
 * Starts the program once for three tests that share it. Their order is not fixed, so each test
 * first waits for the login screen. The tests check that the splash leads to the login menu with
 * start mode 0, that the 3 key on the splash chooses mode 1, and that the splash loads the saved
 * login.
 */
package unnamed;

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
		Emulator.await("the login screen", () -> Game.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		assertTrue(LoginScreen.menuActive);
		// Option 4 holds the start mode, which is 0 on a first start.
		assertEquals(0, SettingsScreen.getInstance().options[4]);
		// The program's canvas must be what the display shows.
		assertSame(Game.canvas, DucHuy.GameMidlet.display.getCurrent());
	}

	@Test
	public void keyThreeOnTheSplashChoosesStartModeOne() throws Exception {
		Emulator.await("the login screen", () -> Game.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		synchronized (Game.class) {
			// The splash is entered again under the lock, so the 3 key that follows reaches it.
			SplashScreen.getInstance().enter();
		}
		Emulator.key('3');
		Emulator.await("mode 1 on the login screen", () -> Game.currentScreen == LoginScreen.instance && SettingsScreen.getInstance().options[4] == 1);
	}

	@Test
	public void theSplashLoadsTheSavedLogin() throws Exception {
		Emulator.await("the login screen", () -> Game.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		synchronized (Game.class) {
			LoginScreen login = LoginScreen.instance;
			login.nameField.setText("saved");
			login.passwordField.setText("secret");
			// Stores the typed login; the fields are then emptied so that the wait can only pass
			// once the splash fills them back from the store.
			login.saveData();
			login.nameField.setText("");
			login.passwordField.setText("");
			SplashScreen.getInstance().enter();
		}
		Emulator.await("the saved name and password", () -> Game.currentScreen == LoginScreen.instance
			&& LoginScreen.instance.nameField.text.equals("saved") && LoginScreen.instance.passwordField.text.equals("secret"));
	}
}

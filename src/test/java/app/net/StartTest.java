/*
 * Starts the program once for the class and checks where its splash leads: the login screen with
 * its menu open and option 4 at 0 by default, option 4 at 1 after key '3' on a splash entered
 * again, and the saved name and password restored when the splash runs again. The tests share one
 * running program, so each one first waits for the login screen before it changes anything.
 */
package app.net;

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
		Emulator.await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		assertTrue(LoginScreen.menuOpen);
		assertEquals(0, SettingsScreen.getInstance().options[4]);
		// The canvas must be what the Display shows for the program's MIDlet, so the login screen
		// is really on show and not only set as current.
		assertSame(GameEngine.canvas, javax.microedition.lcdui.Display.getDisplay(app.net.DucHuy.GameMidlet.instance).getCurrent());
	}

	@Test
	public void keyThreeOnTheSplashChoosesStartModeOne() throws Exception {
		Emulator.await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		// Entering the splash happens under the GameEngine class lock, so code synchronized on
		// that class does not see the screen change half done.
		synchronized (GameEngine.class) {
			SplashScreen.getInstance().enter();
		}
		// Pressed on the splash just entered, so the wait below needs both the login screen and
		// option 4 set to 1.
		Emulator.key('3');
		Emulator.await("mode 1 on the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && SettingsScreen.getInstance().options[4] == 1);
	}

	@Test
	public void theSplashLoadsTheSavedLogin() throws Exception {
		Emulator.await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		synchronized (GameEngine.class) {
			LoginScreen login = LoginScreen.instance;
			login.nameField.setText("saved");
			login.passwordField.setText("secret");
			// saveState runs while the fields hold the values, and then the fields are cleared, so
			// the last wait can pass only if the splash loads what was saved.
			login.saveState();
			login.nameField.setText("");
			login.passwordField.setText("");
			SplashScreen.getInstance().enter();
		}
		Emulator.await("the saved name and password", () -> GameEngine.currentScreen == LoginScreen.instance
			&& LoginScreen.instance.nameField.text.equals("saved") && LoginScreen.instance.passwordField.text.equals("secret"));
	}
}

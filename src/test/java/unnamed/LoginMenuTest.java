/*
 * Tests the login menu's entries, and the settings menu reached through it, on a program started
 * with version 1.0. Before each test the dialogs are closed, the fields emptied, the login screen
 * entered again and the list of opened links cleared, so each test starts on the bare menu. Tests
 * run in name order so that z, which ends the program, comes last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import DucHuy.GameMidlet;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuTest {
	static final int DOWN = -2, UP = -1, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameMidlet midlet;
	static LoginScreen login;

	@BeforeClass
	public static void start() throws Exception {
		// Set before the start, so the version link opened in c ends in "1.0".
		Emulator.properties.setProperty("MIDlet-Version", "1.0");
		midlet = Emulator.startProgram();
		Emulator.await("the login screen", () -> Game.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		login = LoginScreen.instance;
	}

	@Before
	public void backToTheLoginMenu() {
		synchronized (Game.class) {
			Game.closeDialogs();
			login.nameField.setText("");
			login.passwordField.setText("");
			login.enter();
			// Emptied so that the link counts in c and e start from zero.
			Emulator.openedUrls.clear();
		}
	}

	/** Opens the soft-key menu, or the settings menu from it, and picks its entry at the index. */
	static void pick(boolean settings, int index) throws Exception {
		Emulator.key(LEFT_SOFT);
		Emulator.await("the menu", () -> Game.currentMenu != null);
		if (settings) {
			// DOWN then FIRE takes the second entry, which opens the settings menu.
			Emulator.keys(DOWN, FIRE);
			Emulator.await("the settings menu", () -> Game.currentMenu != null);
		}
		Emulator.choose(index);
	}

	@Test
	public void a_theBackEntryShowsItsMessage() throws Exception {
		pick(false, 2);
		Emulator.await("the message box", () -> Game.currentDialog != null && !Game.currentDialog.question);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the box closed", () -> Game.currentDialog == null);
	}

	@Test
	public void b_theSettingsKeepTheNicknameToggle() throws Exception {
		// Option 4 flips between 0 and 1, so the saved record must hold 1 - before; a 0 becomes 1.
		int before = SettingsScreen.getInstance().options[4];
		pick(true, 5);
		Emulator.await("the toggle", () -> SettingsScreen.getInstance().options[4] != before);
		assertEquals(1 - before, GameUtils.loadRecord("settings")[4]);
	}

	@Test
	public void c_theLinksOpenThroughThePlatform() throws Exception {
		pick(true, 2);
		pick(true, 3);
		// Each pick opens one link: the first is the platform value as text, the second ends in
		// the version set at the start.
		Emulator.await("two links", () -> Emulator.openedUrls.size() == 2);
		assertEquals(String.valueOf(GameMidlet.platform), Emulator.openedUrls.get(0));
		assertTrue(Emulator.openedUrls.get(1).endsWith("1.0"));
	}

	@Test
	public void d_aCodeTypedInTheFormOpensTheShopLink() throws Exception {
		pick(true, 1);
		Emulator.await("the code form", () -> Game.popupCount > 0);
		// Two presses of the 2 key type one letter, "b", and the left soft key sends it; the link
		// opened is Game.link followed by that letter.
		Emulator.keys('2', '2', LEFT_SOFT);
		Emulator.await("the shop link", () -> Emulator.openedUrls.contains(Game.link + "b"));
	}

	@Test
	public void e_aCompleteRegistrationWithoutCodeOffersTheOptionMenu() throws Exception {
		Emulator.fillRegistration(login, "n", "p", "p");
		// With name, password and matching confirmation filled in and no code, these keys bring up
		// a menu instead of a sending.
		Emulator.keys(DOWN, RIGHT_SOFT);
		Emulator.await("the option menu", () -> Game.currentMenu != null);
		// The third entry of that menu opens one link.
		Emulator.keys(DOWN, DOWN, FIRE);
		Emulator.await("the help link", () -> Emulator.openedUrls.size() == 1);
	}

	@Test
	public void f_aMismatchedConfirmationIsRefused() throws Exception {
		// register runs on the test thread under the Game.class lock, so the refusal can be
		// checked at once, without waiting.
		Emulator.register(login, "n", "p", "q");
		assertNotNull(Game.currentDialog);
		assertEquals(null, Game.currentMenu);
	}

	@Test
	public void z_theExitPromptEndsTheProgram() throws Exception {
		// Entry 3 of the login menu asks about exiting; the left soft key answers yes, and the
		// program's thread must end.
		pick(false, 3);
		Emulator.await("the exit question", () -> Game.currentDialog != null && Game.currentDialog.question);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the program ended", () -> !midlet.thread.isAlive());
	}
}

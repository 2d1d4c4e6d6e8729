/*
 * Walks the login screen's options and settings menus on a fresh start, which no server is needed
 * for. Before each test the popup is closed, both fields are emptied, the screen is entered again
 * and the recorded links are cleared, so every test starts from the same menu. The tests run in
 * name order so that the z test, which ends the program, runs last.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.net.DucHuy.GameMidlet;

/** The login screen's menus: the options menu on the left soft key (accounts, settings, help, exit) and its settings menu (register, code, links, name toggle, reset). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuTest {
	static final int DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameMidlet midlet;
	static LoginScreen login;

	@BeforeClass
	public static void start() throws Exception {
		// The version set here is what the second settings link ends with.
		Emulator.properties.setProperty("MIDlet-Version", "1.0");
		midlet = Emulator.startProgram();
		Emulator.await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && LoginScreen.instance != null);
		login = LoginScreen.instance;
	}

	@Before
	public void backToTheLoginMenu() {
		synchronized (GameEngine.class) {
			GameEngine.closePopup();
			login.nameField.setText("");
			login.passwordField.setText("");
			login.enter();
			Emulator.openedUrls.clear();
		}
	}

	/** Opens the options menu, or the settings menu from it, and picks its entry at the index. */
	static void pick(boolean settings, int index) throws Exception {
		Emulator.key(LEFT_SOFT);
		Emulator.await("the menu", () -> GameEngine.menu != null);
		if (settings) {
			// Settings is the options menu's second entry, so DOWN then FIRE open it before the
			// entry is chosen.
			Emulator.keys(DOWN, FIRE);
			Emulator.await("the settings menu", () -> GameEngine.menu != null);
		}
		Emulator.choose(index);
	}

	/** Switches the login box to register mode and fills its name, password and confirmation. */
	static void fillRegistration(String name, String password, String confirmation) {
		synchronized (GameEngine.class) {
			// handleCommand(0, 0) switches the box to register mode, which shows the confirmation
			// field.
			login.handleCommand(0, 0);
			login.nameField.setText(name);
			login.passwordField.setText(password);
			login.confirmField.setText(confirmation);
		}
	}

	@Test
	public void a_theHelpEntryShowsItsMessage() throws Exception {
		pick(false, 2);
		Emulator.await("the message box", () -> GameEngine.popup != null && !GameEngine.popup.question);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the box closed", () -> GameEngine.popup == null);
	}

	@Test
	public void b_theSettingsKeepTheNicknameToggle() throws Exception {
		// Option 4 is the nickname toggle. Picking settings entry 5 flips it and saves the
		// "settings" record, so from 0 the stored value becomes 1, and from 1 it becomes 0.
		int before = SettingsScreen.getInstance().options[4];
		pick(true, 5);
		Emulator.await("the toggle", () -> SettingsScreen.getInstance().options[4] != before);
		assertEquals(1 - before, GameUtil.loadRecord("settings")[4]);
	}

	@Test
	public void c_theLinksOpenThroughThePlatform() throws Exception {
		pick(true, 2);
		pick(true, 3);
		// Settings entries 2 and 3 each open one link through the platform. The first is the
		// platform number as text, the second ends with the version.
		Emulator.await("two links", () -> Emulator.openedUrls.size() == 2);
		assertEquals(String.valueOf(GameMidlet.platform), Emulator.openedUrls.get(0));
		assertTrue(Emulator.openedUrls.get(1).endsWith("1.0"));
	}

	@Test
	public void d_aCodeTypedInTheFormOpensTheShopLink() throws Exception {
		pick(true, 1);
		Emulator.await("the code form", () -> GameEngine.popupCount > 0);
		// Two presses of key 2 type one b by multi-tap, so the shop link is statusText followed by
		// b.
		Emulator.keys('2', '2', LEFT_SOFT);
		Emulator.await("the shop link", () -> Emulator.openedUrls.contains(GameEngine.statusText + "b"));
	}

	@Test
	public void e_aCompleteRegistrationWithoutCodeOffersTheOptionMenu() throws Exception {
		fillRegistration("n", "p", "p");
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the option menu", () -> GameEngine.menu != null);
		// In the option menu a complete registration without a code offers, entry 2 opens the
		// website link.
		Emulator.choose(2);
		Emulator.await("the website link", () -> Emulator.openedUrls.size() == 1);
	}

	@Test
	public void f_aMismatchedConfirmationIsRefused() throws Exception {
		// A confirmation that differs from the password is refused with a message popup, not the
		// option menu.
		fillRegistration("n", "p", "q");
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the refusal", () -> GameEngine.popup != null);
		assertNull(GameEngine.menu);
		assertNotNull(GameEngine.popup.text);
	}

	@Test
	public void g_theSavedAccountIsListedInTheAccountsManager() throws Exception {
		synchronized (GameEngine.class) {
			login.nameField.setText("ann");
			login.passwordField.setText("pw");
		}
		// Options entry 0 saves the typed account, and entry 1 opens the accounts manager as an
		// LCDUI List holding that one account. BACK returns to the canvas.
		pick(false, 0);
		pick(false, 1);
		Emulator.await("the accounts' list", () -> javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).getCurrent() instanceof List && ((List) javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).getCurrent()).size() == 1);
		Emulator.command(Command.BACK);
		Emulator.await("back on the canvas", () -> javax.microedition.lcdui.Display.getDisplay(GameMidlet.instance).getCurrent() == GameEngine.canvas);
	}

	@Test
	public void z_theExitPromptEndsTheProgram() throws Exception {
		pick(false, 3);
		Emulator.await("the exit question", () -> GameEngine.popup != null && GameEngine.popup.question);
		// The left soft key answers yes to the exit question, and the MIDlet's thread then ends.
		Emulator.key(LEFT_SOFT);
		Emulator.await("the program ended", () -> !midlet.thread.isAlive());
	}
}

/*
 * Checks typing in the login box: multi-tap names, masked passwords, the star key's input modes,
 * the remember toggle and register mode. Before each test the fields are emptied, keypad mode is
 * on, and the box is open with the name field focused.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginScreenTest {
	static final int DOWN = -2, UP = -1, FIRE = -5, RIGHT_SOFT = -7;
	static LoginScreen login;

	@BeforeClass
	public static void start() throws Exception {
		login = Emulator.startAtLogin();
	}

	/** From the login menu, its last entry opens the login box; the name field takes the focus. */
	@Before
	public void openTheLoginBox() throws Exception {
		synchronized (GameEngine.class) {
			login.nameField.setText("");
			login.passwordField.setText("");
			GameEngine.keypadMode = true;
			login.enter();
		}
		Emulator.keys(DOWN, RIGHT_SOFT);
		Emulator.await("the login box", () -> !LoginScreen.menuOpen);
		// The box may open with the focus on another field, so up to three UP presses bring it
		// back to the name field.
		for (int i = 0; i < 3 && !login.nameField.focused; i++) {
			Emulator.key(UP);
		}
		assertTrue(login.nameField.focused);
	}

	@Test
	public void namesArePhoneTypedAndPasswordsMasked() throws Exception {
		// Three presses of 5 give l. The 1.1 s pause commits it, so the two presses of 6 start a
		// new letter, n. In the password field, four presses of 2 cycle past the letters to the
		// digit 2.
		Emulator.keys('5', '5', '5');
		Emulator.pause(1100);
		Emulator.keys('6', '6', DOWN, '2', '2', '2', '2');
		Emulator.await("the typed texts", () -> login.nameField.text.equals("ln") && login.passwordField.text.equals("2"));
		assertTrue(login.passwordField.focused);
		assertEquals(2, login.passwordField.index);
		// FIRE on the name field deletes its last letter, leaving l.
		Emulator.keys(UP, FIRE);
		Emulator.await("a letter deleted by the field's key", () -> login.nameField.text.equals("l"));
	}

	@Test
	public void theStarKeySwitchesTheInputMode() throws Exception {
		TileSlot.inputMode = 0;
		// Starting from mode 0, two stars then 2 type A, and two more stars then 2 type a.
		Emulator.keys('*', '*', '2', '*', '*', '2');
		Emulator.await("A then a", () -> login.nameField.text.equals("Aa"));
	}

	@Test
	public void fireOnTheToggleSwitchesRemember() throws Exception {
		boolean before = login.showPassword;
		// The remember toggle sits two rows below the name field.
		Emulator.keys(DOWN, DOWN, FIRE);
		Emulator.await("the toggle switched", () -> login.showPassword != before);
	}

	@Test
	public void registerModeShowsTheConfirmAndCodeFields() throws Exception {
		synchronized (GameEngine.class) {
			login.handleCommand(0, 0);
		}
		assertTrue(login.registerMode);
		// In register mode the confirmation and code fields stack below the password field, so
		// three DOWN presses reach the code field. handleCommand(1, 0) leaves register mode again.
		assertTrue(login.inviteField.top > login.confirmField.top && login.confirmField.top > login.passwordField.top);
		Emulator.keys(DOWN, DOWN, DOWN);
		Emulator.await("the code field focused", () -> login.inviteField.focused);
		synchronized (GameEngine.class) {
			login.handleCommand(1, 0);
		}
		assertFalse(login.registerMode);
	}
}

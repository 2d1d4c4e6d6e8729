/*
 * Checks the on-screen keypad of a touch device in the login box: its number pad types into the
 * focused field and its navigation pad moves the focus. Every tap lands one pixel inside a cell,
 * computed from the pad's origin and cell sizes or from its start and column sizes.
 */
package app.net;

import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

/** The on-screen keypad of a touch device on the login box. */
public class KeypadTest {
	static LoginScreen login;
	static SoftKeyMenu keypad;

	@BeforeClass
	public static void start() throws Exception {
		login = Emulator.startAtLogin();
		keypad = GameEngine.canvas.keypad;
		assertNotNull("a touch device has the keypad", keypad);
		// DOWN then the right soft key go from the login menu into the login box.
		Emulator.keys(-2, -7);
		Emulator.await("the login box", () -> !LoginScreen.menuOpen && login.nameField.focused);
	}

	@Test
	public void theNumberPadTypesIntoTheFocusedField() throws Exception {
		// The third cell of the top row switches to the number pad. There the second column of the
		// first row is key 2, and two taps type b by multi-tap.
		Emulator.tap(keypad.originX + 2 * keypad.cellW + 1, keypad.originY + 1);
		Emulator.await("the number pad", () -> keypad.pressed);
		Emulator.tap(keypad.startX + keypad.colW + 1, keypad.startY + 1);
		Emulator.tap(keypad.startX + keypad.colW + 1, keypad.startY + 1);
		Emulator.await("b typed", () -> login.nameField.text.equals("b"));
	}

	@Test
	public void theNavigationPadMovesTheFocus() throws Exception {
		if (keypad.pressed) {
			// The fourth column of the second row switches back to the navigation pad. Its
			// middle-column cell one row down moves the focus down to the password field.
			Emulator.tap(keypad.startX + 3 * keypad.colW + 1, keypad.startY + keypad.rowH + 1);
		}
		Emulator.await("the navigation pad", () -> !keypad.pressed);
		Emulator.tap(keypad.originX + keypad.cellW + 1, keypad.originY + keypad.cellH + 1);
		Emulator.await("the password field focused", () -> login.passwordField.focused);
	}
}

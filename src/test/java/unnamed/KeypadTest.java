/*
 * Tests the touch keypad on the login box. The class start opens the box with its name field
 * focused. It then checks that the number pad types letters and the navigation pad moves the
 * focus. Test order is not fixed, so the second test first leaves the number pad if it is still
 * on.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeypadTest {
	static LoginScreen login;
	static KeypadMenu keypad;

	@BeforeClass
	public static void start() throws Exception {
		login = Emulator.startAtLogin();
		keypad = Game.canvas.keypad;
		assertNotNull("a touch device has the keypad", keypad);
		// DOWN then the right soft key opens the login box from the login menu.
		Emulator.keys(-2, -7);
		Emulator.await("the login box", () -> !LoginScreen.menuActive && login.nameField.focused);
	}

	@Test
	public void theNumberPadTypesIntoTheFocusedField() throws Exception {
		// One pixel inside the third cell of the keypad's top row.
		Emulator.tap(keypad.startX + 2 * keypad.cellWidth + 1, keypad.startY + 1);
		Emulator.await("the number pad", () -> keypad.pressed);
		// Two taps on the second column of the number pad give "b".
		Emulator.tap(keypad.originX + keypad.colWidth + 1, keypad.originY + 1);
		Emulator.tap(keypad.originX + keypad.colWidth + 1, keypad.originY + 1);
		Emulator.await("b typed", () -> login.nameField.text.equals("b"));
	}

	@Test
	public void theNavigationPadMovesTheFocus() throws Exception {
		// The number pad may still be on from the other test.
		if (keypad.pressed) {
			Emulator.tap(keypad.originX + 3 * keypad.colWidth + 1, keypad.originY + keypad.rowHeight + 1);
		}
		Emulator.await("the navigation pad", () -> !keypad.pressed);
		Emulator.tap(keypad.startX + keypad.cellWidth + 1, keypad.startY + keypad.cellHeight + 1);
		Emulator.await("the password field focused", () -> login.passwordField.focused);
	}
}

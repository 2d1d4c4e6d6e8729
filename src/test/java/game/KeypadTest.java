/*
 * Drives the touch keypad on the login box with taps placed from the keypad's own layout fields,
 * so the taps follow its geometry rather than fixed pixels. Setup opens the login box with the
 * name field focused. One test switches to the number pad and types a letter. The other brings
 * back the navigation pad and moves the focus.
 */
package game;

import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

/** The on-screen keypad of a touch device on the login box. */
public class KeypadTest {
	static PlayerSession login;
	static KeypadMenu keypad;

	@BeforeClass
	public static void start() throws Exception {
		login = Emulator.startAtLogin();
		keypad = Game.canvas.keypad;
		assertNotNull("a touch device has the keypad", keypad);
		// -2 and -7 are the DOWN and RIGHT_SOFT codes that the other login tests name; here they
		// leave the login menu for the box.
		Emulator.keys(-2, -7);
		Emulator.await("the login box", () -> !PlayerSession.showingMenu && login.nameField.focused);
	}

	@Test
	public void theNumberPadTypesIntoTheFocusedField() throws Exception {
		// The +1 puts each tap one pixel inside a cell's corner, so it lands in the cell and not
		// on its edge.
		Emulator.tap(keypad.left + 2 * keypad.gapX + 1, keypad.top + 1);
		Emulator.await("the number pad", () -> keypad.pressed);
		Emulator.tap(keypad.originX + keypad.colSpacing + 1, keypad.originY + 1);
		// Two taps on the same cell, one column right of the origin, type b, the way repeated
		// presses pick letters on a phone key.
		Emulator.tap(keypad.originX + keypad.colSpacing + 1, keypad.originY + 1);
		Emulator.await("b typed", () -> login.nameField.text.equals("b"));
	}

	@Test
	public void theNavigationPadMovesTheFocus() throws Exception {
		// JUnit fixes no order here, so the number pad may still be up from the other test; its
		// key at column 3, row 1 is tapped to bring the navigation pad back.
		if (keypad.pressed) {
			Emulator.tap(keypad.originX + 3 * keypad.colSpacing + 1, keypad.originY + keypad.rowSpacing + 1);
		}
		Emulator.await("the navigation pad", () -> !keypad.pressed);
		Emulator.tap(keypad.left + keypad.gapX + 1, keypad.top + keypad.gapY + 1);
		Emulator.await("the password field focused", () -> login.passwordField.focused);
	}
}

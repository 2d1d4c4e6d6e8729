package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The program's canvas: it paints the current screen and the on-screen keypad, and hands the keys and the pointer to the game. */
public final class MainCanvas extends Canvas {
	public String tickerText = "";
	public KeypadMenu keypad;
	private final boolean hasTouch;

	public MainCanvas() {
		setFullScreenMode(true);
		hasTouch = hasPointerEvents();
	}

	/** Lays the game out anew on the canvas as it is now, with the keypad on a touch device. */
	public void resize() {
		// Held under the Game lock so painting and key handling never see a half-done layout.
		synchronized (Game.class) {
			Game.screenWidth = getWidth();
			Game.screenHeight = getHeight();
			// A fresh keypad on each resize, so it matches the new size; none without touch.
			keypad = hasTouch ? new KeypadMenu() : null;
			Game.layout();
		}
	}

	protected void paint(Graphics g) {
		synchronized (Game.class) {
			if (Game.currentScreen != null) {
				Game.currentScreen.paint(g);
			}
			if (keypad != null) {
				// Clip reset first, so the keypad is not cut by a clip the screen left set.
				Game.resetClip(g);
				Game.ui.paintKeypad(g, keypad);
			}
		}
	}

	/** The index in Game.keyStates of a key code: the directions and fire as 2, 8, 4, 6 and 5, and the soft keys; -1 for the keys that type. */
	private int keyIndex(int keyCode) {
		// Digits return -1 before getGameAction, so 2, 4, 6, 8 and 5 type rather than steer.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return -1;
		}
		switch (keyCode) {
			case KEY_STAR: return Game.KEY_STAR;
			case KEY_POUND: return Game.KEY_POUND;
			// The left and right soft keys arrive as -6 and -7, which Canvas has no constant for.
			case -6: return Game.KEY_LEFT_SOFT;
			case -7: return Game.KEY_RIGHT_SOFT;
		}
		int action = 0;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return -1;
		}
		switch (action) {
			case UP: return 2;
			case DOWN: return 8;
			case LEFT: return 4;
			case RIGHT: return 6;
			case FIRE: return 5;
		}
		return -1;
	}

	protected void keyRepeated(int keyCode) {
		// A held key repeats as fresh presses, with the same routing.
		keyPressed(keyCode);
	}

	/** Public, so that the on-screen keypad presses its keys through it, as keyReleased. */
	public void keyPressed(int keyCode) {
		synchronized (Game.class) {
			int index = keyIndex(keyCode);
			if (index >= 0) {
				Game.keyStates[index] = true;
				Game.input.heldKey = index;
			}
			// Only one receiver gets the key: an open input dialog first, then a cleanup dialog,
			// then the screen with no menu or dialog up.
			if (Game.dialogCount > 0) {
				Game.inputDialog.input.onEvent(keyCode);
			} else if (Game.dialog instanceof Cleanup && Game.activeDialog == null) {
				((Cleanup) Game.dialog).onEvent(keyCode);
			} else if (Game.currentScreen != null && Game.activeMenu == null && Game.activeDialog == null) {
				Game.currentScreen.onEvent(keyCode);
				Game.currentScreen.handleAction(keyCode, 0);
			}
		}
	}

	public void keyReleased(int keyCode) {
		// Clears only heldKey; the keyStates entry set on press is not cleared here.
		Game.input.heldKey = 0;
	}

	protected void pointerPressed(int x, int y) {
		synchronized (Game.class) {
			// pressX and pressY keep where the touch began; drags move only pointerX and pointerY.
			Game.pointerX = Game.pressX = x;
			Game.pointerY = Game.pressY = y;
			Game.pointerPressed = true;
		}
	}

	protected void pointerDragged(int x, int y) {
		synchronized (Game.class) {
			Game.pointerX = x;
			Game.pointerY = y;
			Game.pointerDragged = Game.input.dragging = true;
		}
	}

	protected void pointerReleased(int x, int y) {
		synchronized (Game.class) {
			Game.pointerX = x;
			Game.pointerY = y;
			Game.input.dragging = false;
			Game.pointerReleased = true;
		}
	}
}

package app.net;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The program's canvas: it paints the current screen and the on-screen keypad, and hands the keys and the pointer to the game. */
public final class MainCanvas extends Canvas {
	public String tickerText = "";
	public SoftKeyMenu keypad;
	private final boolean hasTouch;

	public MainCanvas() {
		// Full-screen mode changes the canvas size, so resetLayout reads getWidth and getHeight
		// later instead of here.
		setFullScreenMode(true);
		hasTouch = hasPointerEvents();
	}

	/** Lays the game out anew on the canvas as it is now, with the keypad on a touch device. */
	public void resetLayout() {
		// Under the same lock as paint and the input handlers, so a frame never paints a half-set
		// layout.
		synchronized (GameEngine.class) {
			GameEngine.screenWidth = getWidth();
			GameEngine.screenHeight = GameEngine.fullHeight = getHeight();
			// A new keypad on every layout so it fits the new size; none on a device without
			// touch.
			keypad = hasTouch ? new SoftKeyMenu() : null;
			GameEngine.layout();
		}
	}

	protected void paint(Graphics g) {
		synchronized (GameEngine.class) {
			if (GameEngine.currentScreen != null) {
				GameEngine.currentScreen.render(g);
			}
			if (keypad != null) {
				GameEngine.resetClip(g);
				GameEngine.screenFrame.paintKeypad(g, keypad);
			}
		}
	}

	/** The index in GameEngine.keyStates of a key code: the directions and fire as 2, 8, 4, 6 and 5, and the soft keys; -1 for the keys that type. */
	private int keyIndex(int keyCode) {
		// Digits get no index and leave keyStates alone, yet keyPressed still hands their code to
		// the typing field.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return -1;
		}
		switch (keyCode) {
			case KEY_STAR: return GameEngine.KEY_STAR;
			case KEY_POUND: return GameEngine.KEY_POUND;
			// -6 and -7 are the soft key codes; checked before getGameAction.
			case -6: return GameEngine.KEY_LEFT_SOFT;
			case -7: return GameEngine.KEY_RIGHT_SOFT;
		}
		int action = 0;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return -1;
		}
		switch (action) {
			// Numbered as on a phone keypad: 2 up, 8 down, 4 left, 6 right, 5 fire.
			case UP: return 2;
			case DOWN: return 8;
			case LEFT: return 4;
			case RIGHT: return 6;
			case FIRE: return 5;
		}
		return -1;
	}

	protected void keyRepeated(int keyCode) {
		// A held key acts as repeated presses.
		keyPressed(keyCode);
	}

	/** Public, so that the on-screen keypad presses its keys through it, as keyReleased. */
	public void keyPressed(int keyCode) {
		synchronized (GameEngine.class) {
			int index = keyIndex(keyCode);
			if (index >= 0) {
				GameEngine.keyStates[index] = true;
				GameEngine.input.keyState = index;
			}
			// An open form takes every key; next a Cleanup screen with no popup; next the screen
			// with no menu or popup. With a menu or box open the key only sets keyStates.
			if (GameEngine.popupCount > 0) {
				GameEngine.inputBox.field.keyPressed(keyCode);
			} else if (GameEngine.current instanceof Cleanup && GameEngine.popup == null) {
				((Cleanup) GameEngine.current).keyPressed(keyCode);
			} else if (GameEngine.currentScreen != null && GameEngine.menu == null && GameEngine.popup == null) {
				GameEngine.currentScreen.onInput(keyCode);
				GameEngine.currentScreen.handleCommand(keyCode, 0);
			}
		}
	}

	public void keyReleased(int keyCode) {
		// Only keyState goes back to 0; keyStates keeps its entry.
		GameEngine.input.keyState = 0;
	}

	protected void pointerPressed(int x, int y) {
		synchronized (GameEngine.class) {
			// pressX and pressY keep where the touch began; pointerX and pointerY follow the drag.
			GameEngine.pointerX = GameEngine.pressX = x;
			GameEngine.pointerY = GameEngine.pressY = y;
			GameEngine.pointerPressed = true;
		}
	}

	protected void pointerDragged(int x, int y) {
		synchronized (GameEngine.class) {
			GameEngine.pointerX = x;
			GameEngine.pointerY = y;
			GameEngine.pointerDragged = GameEngine.input.dragging = true;
		}
	}

	protected void pointerReleased(int x, int y) {
		synchronized (GameEngine.class) {
			GameEngine.pointerX = x;
			GameEngine.pointerY = y;
			GameEngine.input.dragging = false;
			GameEngine.pointerReleased = true;
		}
	}
}

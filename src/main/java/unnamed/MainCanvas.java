package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The program's canvas: it paints the current screen and the on-screen keypad, and hands the keys and the pointer to the game. */
public final class MainCanvas extends Canvas {
	public static int screenWidth;
	public static int screenHeight;
	public static boolean hasTouch;
	public String tickerText = "";
	public int idleTicks;
	public KeypadMenu keypad;

	public MainCanvas() {
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		hasTouch = hasPointerEvents();
	}

	/** Lays the game out anew on the canvas as it is now, with the keypad on a touch device. */
	public void refresh() {
		synchronized (Game.class) {
			Game.screenWidth = screenWidth = getWidth();
			Game.screenHeight = screenHeight = Game.canvasHeight = getHeight();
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
				Game.resetClip(g);
				Game.painter.paintKeypad(g, keypad);
			}
		}
	}

	public static void clearKeys() {
		for (int i = 0; i < Game.keys.length; i++) {
			Game.keys[i] = false;
		}
	}

	/** The index in Game.keys of a key code: the directions and fire as 2, 8, 4, 6 and 5, and the soft keys; -1 for the keys that type. */
	private int keyIndex(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return -1;
		}
		switch (keyCode) {
			case KEY_STAR: return Game.KEY_STAR;
			case KEY_POUND: return Game.KEY_POUND;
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
		keyPressed(keyCode);
	}

	/** Public, so that the on-screen keypad presses its keys through it, as keyReleased. */
	public void keyPressed(int keyCode) {
		synchronized (Game.class) {
			idleTicks = 0;
			int index = keyIndex(keyCode);
			if (index >= 0) {
				Game.keys[index] = true;
				Game.input.keyStates |= 1 << index;
			}
			if (Game.popupCount > 0) {
				Game.form.field.handleKey(keyCode);
			} else if (Game.activeForm != null && Game.currentDialog == null) {
				Game.activeForm.handleKey(keyCode);
			} else if (Game.currentScreen != null && Game.currentMenu == null && Game.currentDialog == null) {
				Game.currentScreen.handleKey(keyCode);
				Game.currentScreen.handleKey(keyCode, 0);
			}
		}
	}

	public void keyReleased(int keyCode) {
		int index = keyIndex(keyCode);
		if (index >= 0) {
			Game.input.keyStates &= ~(1 << index);
		}
	}

	protected void pointerPressed(int x, int y) {
		synchronized (Game.class) {
			Game.pointerX = Game.pressX = x;
			Game.pointerY = Game.pressY = y;
			Game.pointerPressed = Game.pointerHeld = true;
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
			Game.pointerHeld = Game.input.dragging = false;
			Game.pointerReleased = true;
		}
	}
}

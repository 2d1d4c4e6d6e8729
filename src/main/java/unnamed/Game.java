package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The static hub: the current screen and its layers, the screen metrics, the key and pointer state, the fonts and the message boxes. */
public final class Game {
	/**
	 * Indexes into keys for the keys past the keypad digits.
	 */
	public static final int KEY_STAR = 10;
	public static final int KEY_POUND = 11;
	public static final int KEY_LEFT_SOFT = 12;
	public static final int KEY_RIGHT_SOFT = 13;

	public static MainCanvas canvas;
	public static GameScreen currentScreen;
	public static Dialog currentDialog;
	public static Popup currentPopup;
	public static Menu currentMenu;
	public static ConfigValues overlay;
	public static Connection session = new Connection();

	public static int screenWidth;
	public static int screenHeight;
	public static int canvasHeight;
	public static int centerX;
	public static int bottomY;
	public static int bottomMargin;
	public static int bottomBarHeight;
	public static int contentBottom;
	public static int softkeyBarHeight;
	public static int defaultLimit;
	public static int imageX;
	public static int displayMode;
	public static int layoutType;
	public static int menuStyle;
	public static int stage;
	/** The display mode: Mode.UNSCALED draws unscaled. */
	public static int mode;
	public static boolean landscape;
	public static boolean touchEnabled;
	public static boolean autoSelect;
	public static String title = "";
	public static String link = "";

	/** Keys pressed since the last tick: 2, 8, 4, 6 and 5 the directions and fire (as on the keypad), 10 = *, 11 = #, 12/13 = the soft keys. */
	public static boolean[] keys = new boolean[14];
	public static InputState input = new InputState();
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static boolean pointerHeld;
	public static boolean pointerDragged;
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	public static int popupCount;
	private static int blink;

	public static BitmapFont font;
	public static BitmapFont textFont;
	public static BitmapFont titleFont;
	public static BitmapFont valueFont;
	public static BitmapFont textRenderer;
	public static BitmapFont statusFont;
	public static Painter painter;
	public static Background background;
	public static StatusBar statusBar;
	public static ScrollingText ticker;
	public static TextAnchor titlePos;
	public static InputForm form;
	/** The form of several fields on show, if any. */
	public static ActionDispatcher activeForm;
	/** The fields of the form on show, until it is sent. */
	public static InputField[] pending;
	public static Panel mainPanel;
	public static Panel[] panels;

	/** Sets the metrics of a screen of the given size and makes the fonts, the painter and the layers. */
	public static void init(int width, int height) {
		screenWidth = width;
		screenHeight = canvasHeight = height;
		// Scale 2 only where both sides reach 400.
		ConfigValues.scale = width >= 400 && height >= 400 ? 2 : 1;
		// Three names share one font object.
		font = textFont = textRenderer = new BitmapFont(javax.microedition.lcdui.Font.SIZE_SMALL, 0x000000);
		titleFont = new BitmapFont(javax.microedition.lcdui.Font.SIZE_MEDIUM, 0x7a2e00);
		valueFont = new BitmapFont(javax.microedition.lcdui.Font.SIZE_SMALL, 0x7a2e00);
		statusFont = new BitmapFont(javax.microedition.lcdui.Font.SIZE_SMALL, 0xffffff);
		ConfigValues.lineHeight = font.getHeight();
		ConfigValues.smallLineHeight = font.getHeight();
		ConfigValues.padding = 2 * ConfigValues.scale;
		// With lineHeight 14 the bar is 18 pixels.
		softkeyBarHeight = bottomBarHeight = ConfigValues.lineHeight + 4;
		// canvas must be set before init, or touch stays off.
		touchEnabled = canvas != null && canvas.hasPointerEvents();
		painter = new Painter();
		background = new Background();
		statusBar = new StatusBar();
		ticker = new ScrollingText();
		titlePos = new TextAnchor(0, 2, 2);
		form = new InputForm();
		mainPanel = new Panel();
		panels = new Panel[] {new Panel(), new Panel(), new Panel()};
	}

	/** The metrics that follow from the size of the screen the game draws on (the canvas less the keypad). */
	public static void layout() {
		// Must run after init, which makes titlePos.
		defaultLimit = screenWidth;
		centerX = imageX = titlePos.x = screenWidth / 2;
		// A 320-high screen with an 18-pixel bar gives bottomY 302.
		bottomY = contentBottom = screenHeight - softkeyBarHeight;
	}

	/** One step of the game loop: the screen moves on, then the top layer takes the input. */
	public static void tick() {
		blink++;
		// Nothing runs until a screen is set, but blink still counts.
		if (currentScreen == null) {
			return;
		}
		// The screen updates every tick, even under a layer.
		currentScreen.update();
		// Only the topmost layer takes the input: menu, input form, message box, form, then the
		// screen.
		if (currentMenu != null) {
			currentMenu.handleInput();
		} else if (popupCount > 0) {
			form.handleInput();
		} else if (currentDialog != null) {
			currentDialog.handleInput();
		} else if (activeForm != null) {
			activeForm.handleInput();
		} else {
			currentScreen.handleInput();
		}
		// Presses last one tick; pointerHeld is kept, as a hold spans ticks.
		resetInput();
	}

	public static void resetInput() {
		MainCanvas.clearKeys();
		pointerPressed = false;
		pointerReleased = false;
		pointerDragged = false;
	}

	/** Clears the layers and the input, as a screen is left. */
	public static void resetState() {
		closeDialogs();
		resetInput();
	}

	public static void resetPointer() {
		// Unlike resetInput, this also drops a held pointer.
		pointerPressed = pointerReleased = pointerHeld = pointerDragged = false;
	}

	/** A screen is entered: the layers close, the input is cleared and the screen is laid out over the keypad anew. */
	public static void resetScreen() {
		resetState();
		resetPointer();
		// canvas must be set.
		canvas.refresh();
	}

	public static void resetBlink() {
		blink = 0;
	}

	/** Whether the caret shows in this half second. */
	public static boolean caretOn() {
		// On for 5 ticks of every 10.
		return blink % 10 < 5;
	}

	public static boolean isKeyPressed(int key) {
		return keys[key];
	}

	public static boolean isPointerIn(int x, int y, int width, int height) {
		// The right and bottom edges are outside: x + width is not in.
		return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
	}

	/** Whether the pointer was released on the soft-key bar. */
	public static boolean isBarTapped() {
		return pointerReleased && isPointerIn(0, bottomY, screenWidth, softkeyBarHeight);
	}

	/** Whether the left soft key was pressed, or the soft-key bar tapped on its left third. */
	public static boolean isLeftSoftKey() {
		// On a 240-wide screen a tap below x 80 is left; the middle third is neither soft key.
		return keys[KEY_LEFT_SOFT] || isBarTapped() && pointerX < screenWidth / 3;
	}

	/** Whether the right soft key was pressed, or the soft-key bar tapped on its right third. */
	public static boolean isRightSoftKey() {
		// On a 240-wide screen, x from 160 up is right.
		return keys[KEY_RIGHT_SOFT] || isBarTapped() && pointerX >= screenWidth * 2 / 3;
	}

	public static int dragDeltaX() {
		return pointerX - pressX;
	}

	public static int dragDeltaY() {
		return pointerY - pressY;
	}

	public static boolean isInGame() {
		return currentScreen == GameEngine.instance || currentScreen == Scene.instance;
	}

	/** A square's column and row, in brackets where asked. */
	public static String formatPosition(int x, int y, boolean brackets) {
		// 3 and 4 give "(3,4)" or "3,4".
		return brackets ? "(" + x + "," + y + ")" : x + "," + y;
	}

	public static String twoDigits(int value) {
		// 7 gives "07"; 10 and up stay as they are.
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/** Opens what the action shows under the title. */
	public static void load(String title, Action action) {
		Game.title = title;
		// The title is set first, so the action can read it.
		action.execute();
	}

	public static void setLink(String url) {
		link = url;
	}

	public static void setNotice(String text) {
		ticker.setText(text);
	}

	/** The text of a file of the jar, or null where there is none. */
	public static String loadText(String name) {
		try {
			InputStream in = GameUtils.getResource(name);
			// A missing file gives null, like a failed read.
			if (in == null) {
				return null;
			}
			StringBuffer text = new StringBuffer();
			byte[] buffer = new byte[512];
			int n;
			// Read in 512-byte chunks until read returns no more bytes.
			while ((n = in.read(buffer)) > 0) {
				// Each chunk is decoded with the platform's default encoding.
				text.append(new String(buffer, 0, n));
			}
			in.close();
			return text.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static void showAlert(String text) {
		// Any box on show is replaced, not queued.
		currentDialog = new Dialog(text, -1, null, false);
	}

	public static void showMessage(String text) {
		showAlert(text);
	}

	public static void showInfo(String text) {
		showAlert(text);
	}

	public static void showNotice(String text) {
		showAlert(text);
	}

	/** A number that floats up from a place for a number of ticks, as a hit shows: value, x, y and ticks left. */
	public static int[] damage;

	public static void showDamage(int value, int x, int y, int ticks) {
		// Only one number floats at a time; a new hit replaces it.
		damage = new int[] {value, x, y, ticks};
	}

	public static void showHint(String text) {
		statusBar.show(text);
	}

	/** A box with no button, until the answer it waits for closes it. */
	public static void showWaiting(String text) {
		currentDialog = new Dialog(text, -1, null, false);
		// waiting stops handleInput and hides the buttons.
		currentDialog.waiting = true;
	}

	/** A yes/no question whose yes calls the screen back with id. */
	public static void showPrompt(String text, int id) {
		showPromptWith(text, id, null);
	}

	/** A yes/no question whose yes runs the action, or calls the screen back with id where there is none. */
	public static void showPromptWith(String text, int id, Action action) {
		currentDialog = new Dialog(text, id, action, true);
	}

	public static void showConfirm(String text, Action action) {
		// id -1, so yes runs only the action.
		showPromptWith(text, -1, action);
	}

	/** A titled list whose entries call the screen back through onCommand. */
	public static void showMenu(String title, Vector items) {
		Menu.getInstance().show(title, items);
	}

	/** Connects to the chosen server where no connection stands or is being made. */
	public static void connect() {
		// Skips while connecting, so repeated calls open only one connection.
		if (!NetworkClient.getInstance().connected && !NetworkConnector.connecting) {
			NetworkConnector.open();
		}
	}

	public static void closeDialog() {
		currentDialog = null;
	}

	public static void closeMenu() {
		currentMenu = null;
	}

	public static void closeDialogs() {
		currentDialog = null;
		currentMenu = null;
		currentPopup = null;
		activeForm = null;
		// The input form is closed only when it has popups open.
		if (popupCount > 0) {
			form.close();
		}
	}

	public static void resetClip(Graphics g) {
		// Undoes any translation before clipping to the whole canvas.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, canvas.getHeight());
	}

	/** The soft-key bar without the screen's keys, under a layer that has its own. */
	public static void paintBackdrop(Graphics g) {
		painter.paintBar(g, null, null, null);
	}

	public static void paintCommands(Graphics g) {
		painter.paintCommands(g);
	}

	public static void drawAlert(Graphics g) {
		resetClip(g);
		if (currentDialog != null) {
			currentDialog.paint(g);
		}
	}

	public static void drawGame(Graphics g) {
		paintPopups(g);
	}

	/** The layers over the screen: the form, the panel, the message box, the input form and the menu. */
	public static void paintPopups(Graphics g) {
		// Drawn in order, so each layer covers the one before; the menu is topmost.
		resetClip(g);
		if (activeForm != null) {
			activeForm.paint(g);
		}
		if (currentPopup != null) {
			painter.paintBox(g, currentPopup.text);
		}
		drawAlert(g);
		if (popupCount > 0) {
			form.paint(g);
		}
		if (currentMenu != null) {
			currentMenu.paint(g);
		}
	}

	public static void paintOverlays(Graphics g) {
		paintPopups(g);
	}
}

package app.net;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The static hub: the current screen and its layers, the screen metrics, the key and pointer state, the fonts and the message boxes. */
public final class GameEngine {
	public static final int KEY_STAR = 10;
	public static final int KEY_POUND = 11;
	public static final int KEY_LEFT_SOFT = 12;
	public static final int KEY_RIGHT_SOFT = 13;

	public static MainCanvas canvas;
	public static Config currentScreen;
	/** The message box over the screen. */
	public static MessageBox popup;
	/** The menu over the screen. */
	public static MenuHost menu;
	/** A text panel over the screen, such as the area grid's side panel. */
	public static String dialog;
	/** A layer that takes the screen's place. */
	public static Object overlay;
	/** The form of several fields on show, if any. */
	public static Object current;
	public static Object pending;
	public static Object pendingScreen;
	public static Session session = new Session();

	/** The width and the height of the screen the game draws on (canvasHeight, as the last layout set it), and the canvas's full height. */
	public static int screenWidth;
	public static int screenHeight;
	public static int fullHeight;
	public static int canvasHeight;
	public static int bottomY;
	public static int bottomPadding;
	public static int centerX;
	public static int bottomBarHeight;
	public static int menuBarHeight;
	/** The grid's layout: 0 small icons and the select key on the bar. */
	public static int inputMode;
	public static int layoutMode;
	public static int softKeyMode;
	public static int startState;
	/** The display mode: LoadingState.UNSCALED draws unscaled. */
	public static int state;
	public static boolean touchScreen;
	public static boolean keypadMode;
	public static boolean landscape;
	public static String titleText = "";

	/** Keys pressed since the last tick: 2, 8, 4, 6 and 5 the directions and fire (as on the keypad), 10 = *, 11 = #, 12/13 = the soft keys. */
	public static boolean[] keyStates = new boolean[14];
	public static InputState input = new InputState();
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static boolean pointerDragged;
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	/** 1 while the one-line input box is open. */
	public static int popupCount;
	private static int blink;

	public static BitmapFont font;
	public static BitmapFont regularFont;
	public static BitmapFont titleFont;
	public static BitmapFont numberFont;
	public static BitmapFont titleRenderer;
	public static BitmapFont infoRenderer;
	public static Painter screenFrame;
	public static Backdrop background;
	public static StatusBar statusBar;
	public static TickerLine ticker;
	public static Anchor titleAnchor;
	public static InputBox inputBox;
	public static Panel panel;
	public static Panel[] panels;

	/** Sets the metrics of a screen of the given size and makes the fonts, the painter and the layers. */
	public static void init(int width, int height) {
		screenWidth = width;
		fullHeight = canvasHeight = height;
		// Scale 2 needs both sides to be at least 400, so a 360x640 screen stays at 1.
		Config.scale = width >= 400 && height >= 400 ? 2 : 1;
		font = regularFont = new BitmapFont(Font.SIZE_SMALL, 0x000000);
		titleFont = new BitmapFont(Font.SIZE_MEDIUM, 0x7a2e00);
		numberFont = new BitmapFont(Font.SIZE_SMALL, 0x7a2e00);
		// titleRenderer and infoRenderer share one font object, as font and regularFont do.
		titleRenderer = infoRenderer = new BitmapFont(Font.SIZE_SMALL, 0xffffff);
		Config.lineHeight = Config.fontHeight = font.getHeight();
		Config.marginX = 2 * Config.scale;
		// The menu bar, the bottom bar and Config.menuHeight are all lineHeight + 4: a 12 px font
		// gives 16.
		Config.menuHeight = menuBarHeight = bottomBarHeight = Config.lineHeight + 4;
		// False when no canvas has been set before init.
		touchScreen = canvas != null && canvas.hasPointerEvents();
		screenFrame = new Painter();
		background = new Backdrop();
		statusBar = new StatusBar();
		ticker = new TickerLine();
		titleAnchor = new Anchor(0, 2, 2);
		inputBox = new InputBox();
		panel = new Panel();
		panels = new Panel[] {new Panel(), new Panel(), new Panel()};
	}

	/** The metrics that follow from the size of the screen the game draws on (the canvas less the keypad). */
	public static void layout() {
		// screenHeight must be set before this runs; bottomY is the top of the soft-key bar.
		centerX = titleAnchor.x = screenWidth / 2;
		canvasHeight = screenHeight;
		bottomY = screenHeight - menuBarHeight;
	}

	/** One step of the game loop: the screen moves on, then the top layer takes the input. */
	public static void tick() {
		// blink counts on every tick, even with no screen, so the caret keeps its rhythm.
		blink++;
		if (currentScreen == null) {
			// With no screen, the keys are not cleared and carry over into the first tick of the
			// next screen.
			return;
		}
		// The screen moves on every tick even under a layer. Only one layer takes the input, in
		// the order menu, input box, message box, form, then the screen.
		currentScreen.update();
		if (menu != null) {
			menu.handleInput();
		} else if (popupCount > 0) {
			inputBox.handleInput();
		} else if (popup != null) {
			popup.handleInput();
		} else if (current instanceof Cleanup) {
			((Cleanup) current).handleInput();
		} else {
			currentScreen.handleInput();
		}
		// Presses last a single tick: they are cleared after the input is taken, so each one acts
		// once.
		clearKeys();
	}

	private static void clearKeys() {
		for (int i = 0; i < keyStates.length; i++) {
			keyStates[i] = false;
		}
		pointerPressed = false;
		pointerReleased = false;
		pointerDragged = false;
	}

	/** Clears the layers and the input, as a screen is left. */
	public static void closePopup() {
		closeDialog();
		// The message box goes through closeDialog above; the menu, the text panel and the form
		// are cleared here.
		menu = null;
		dialog = null;
		current = null;
		// The input box is closed only while it is open.
		if (popupCount > 0) {
			inputBox.close();
		}
		clearKeys();
	}

	public static void closeDialogs() {
		closePopup();
	}

	public static void clearInput() {
		closePopup();
	}

	/** A screen is entered: the layers close, the input is cleared and the screen is laid out over the keypad anew. */
	public static void resetKeys() {
		closePopup();
		canvas.resetLayout();
	}

	public static void resetBlink() {
		blink = 0;
	}

	/** Whether the caret shows in this half second. */
	public static boolean caretOn() {
		// blink % 10 < 5 gives on for 5 ticks and off for 5, a one-second cycle at ten ticks a
		// second.
		return blink % 10 < 5;
	}

	public static boolean isKeyPressed(int key) {
		return keyStates[key];
	}

	public static boolean isPointerIn(int x, int y, int width, int height) {
		// The box is half-open: a point on its right or bottom edge lies outside.
		return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
	}

	/** Whether the pointer was released in the box. */
	public static boolean isReleasedIn(int x, int y, int width, int height) {
		return pointerReleased && isPointerIn(x, y, width, height);
	}

	/** Whether the pointer was released on the soft-key bar. */
	public static boolean isBarTapped() {
		return isReleasedIn(0, bottomY, screenWidth, menuBarHeight);
	}

	/** Whether the left soft key was pressed, or the soft-key bar tapped on its left third. */
	public static boolean isLeftSoftKey() {
		// The bar is split in thirds. On a 240-wide screen the left key is under x 80 and the
		// right from 160; the middle third is neither.
		return keyStates[KEY_LEFT_SOFT] || isBarTapped() && pointerX < screenWidth / 3;
	}

	/** Whether the right soft key was pressed, or the soft-key bar tapped on its right third. */
	public static boolean isRightSoftKey() {
		return keyStates[KEY_RIGHT_SOFT] || isBarTapped() && pointerX >= screenWidth * 2 / 3;
	}

	public static int dragDistanceX() {
		return pointerX - pressX;
	}

	public static int dragDistanceY() {
		return pointerY - pressY;
	}

	public static boolean isPlaying() {
		return currentScreen == WorldScene.instance;
	}

	public static String formatNumber(int value) {
		// Values below 10 get a leading "0", negatives included: -5 gives "0-5".
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** A square's column and row, in brackets where asked. */
	public static String formatRange(int x, int y, boolean brackets) {
		return brackets ? "(" + x + "," + y + ")" : x + "," + y;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/** The text of a file of the jar, or null where there is none. */
	public static String loadConfig(String name) {
		try {
			// A missing file or any exception gives null.
			InputStream in = GameUtil.getResourceStream(name);
			if (in == null) {
				return null;
			}
			StringBuffer text = new StringBuffer();
			byte[] buffer = new byte[512];
			int n;
			// Reads in 512-byte chunks until read returns no more bytes, each chunk turned into
			// text in the default encoding.
			while ((n = in.read(buffer)) > 0) {
				text.append(new String(buffer, 0, n));
			}
			in.close();
			return text.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The address that a user's name is looked up under, as the config gives it. */
	public static String statusText = "";

	public static void setStatus(String text) {
		statusText = text;
	}

	public static void setNotice(String text) {
		ticker.setText(text);
	}

	public static void showMessage(String text) {
		// Replaces any box on show, with id -1 and no action.
		popup = new MessageBox(text, -1, null, false);
	}

	public static void showAlert(String text) {
		showMessage(text);
	}

	public static void showStatus(String text) {
		statusBar.show(text);
	}

	/** A box with no button, until the answer it waits for closes it. */
	public static void showWaitingText(String text) {
		showMessage(text);
		// showMessage has just set popup, so it is not null here.
		popup.waiting = true;
	}

	public static void showWaiting() {
		showWaitingText(Messages.connectingText);
	}

	/** A yes/no question whose yes calls the screen back with id. */
	public static void showConfirm(String text, int id) {
		showQuestion(text, id, null);
	}

	/** A yes/no question whose yes runs the action, or calls the screen back with id where there is none. */
	public static void showQuestion(String text, int id, Action action) {
		// A new question replaces any box on show.
		popup = new MessageBox(text, id, action, true);
	}

	public static void confirmThen(String text, Action action) {
		showQuestion(text, -1, action);
	}

	public static void confirm(String text, Action action) {
		confirmThen(text, action);
	}

	/** Opens what the action shows under the title. */
	public static void startAction(String title, Action action) {
		titleText = title;
		action.execute();
	}

	/** A titled list whose entries call the screen back through handleMenuItem. */
	public static void showChoice(String title, Vector items) {
		MenuHost.getInstance().show(title, items);
	}

	/** Connects to the chosen server where no connection stands or is being made. */
	public static void connect() {
		// Skipped while connected or still connecting, so a second call does not open another
		// link.
		if (!ServerLink.getInstance().connected && !ServerLink.connecting) {
			ServerLink.open();
		}
	}

	public static void closeDialog() {
		popup = null;
	}

	public static void resetClip(Graphics g) {
		// Undoes any translation a painter left before the clip is set.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		// The clip covers the canvas's full height, beyond screenHeight.
		g.setClip(0, 0, screenWidth, canvas.getHeight());
	}

	public static void clearScreen(Graphics g) {
		resetClip(g);
		DrawUtil.fillRect(0, 0, screenWidth, canvas.getHeight(), 0x000000, g);
	}

	public static void drawOverlay(Graphics g) {
		resetClip(g);
		if (popup != null) {
			popup.paint(g);
		}
	}

	public static void paintDialogs(Graphics g) {
		drawOverlay(g);
	}

	/** The layers over the screen: the form, the text panel, the message box, the input box and the menu. */
	public static void paintBackground(Graphics g) {
		// Later layers draw on top, so the menu is topmost and the form is at the bottom.
		resetClip(g);
		if (current instanceof Cleanup) {
			((Cleanup) current).paint(g);
		}
		if (dialog != null) {
			screenFrame.paintBox(g, dialog);
		}
		drawOverlay(g);
		if (popupCount > 0) {
			inputBox.paint(g);
		}
		if (menu != null) {
			menu.paint(g);
		}
	}

	public static void drawPopups(Graphics g) {
		paintBackground(g);
	}

	public static void paintHud(Graphics g) {
		screenFrame.drawBar(g);
	}
}

package game;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The static hub: the current screen and its layers, the screen metrics, the key and pointer state, the fonts and the message boxes. */
public final class Game {
	/**
	 * These are indexes of keyStates past the keypad digits used for directions and fire.
	 */
	public static final int KEY_STAR = 10;
	public static final int KEY_POUND = 11;
	public static final int KEY_LEFT_SOFT = 12;
	public static final int KEY_RIGHT_SOFT = 13;

	public static MainCanvas canvas;
	public static Zoom currentScreen;
	public static Dialog activeDialog;
	public static MenuHost activeMenu;
	/** A text box over the screen. */
	public static String activePopup;
	/** A layer that takes the screen's place, such as the chat line. */
	public static Object overlay;
	/** The form of several fields on show, if any. */
	public static Object dialog;
	public static Object nextScreen;
	public static Displayable mainScreen;
	public static Connection connection = new Connection();

	public static int screenWidth;
	public static int screenHeight;
	public static int viewWidth;
	public static int viewHeight;
	public static int bottomY;
	public static int centerX;
	public static int titleX;
	public static int bottomBarHeight;
	public static int softKeyHeight;
	/** The grid's layout: 0 small icons and the select key on the bar. */
	public static int inputMode;
	public static int softKeyMode;
	public static int navigationMode;
	public static int titleMode;
	public static int state;
	public static int itemScreenId;
	public static boolean touchMode;
	public static boolean keypadOnSide;
	public static boolean isReady;
	public static boolean fromMenu;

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
	/** 1 while the one-line input form is open. */
	public static int dialogCount;
	private static int blink;

	public static BitmapFont font;
	public static BitmapFont textFont;
	public static BitmapFont titleFont;
	public static BitmapFont numberFont;
	public static BitmapFont hudFont;
	public static BitmapFont statusFont;
	public static Painter ui;
	public static Backdrop scene;
	public static MessageLayer messageLayer;
	public static TickerLine ticker;
	public static TextPos statusPos;
	public static PlayerState inputDialog;
	public static LayerBox panel;
	public static LayerBox[] layers;

	/** Sets the metrics of a screen of the given size and makes the fonts, the painter and the layers. */
	public static void init(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// Screens of at least 400 by 400 draw at double scale.
		Zoom.scale = width >= 400 && height >= 400 ? 2 : 1;
		font = textFont = new BitmapFont(Font.SIZE_SMALL, 0x000000);
		titleFont = new BitmapFont(Font.SIZE_MEDIUM, 0x7a2e00);
		numberFont = new BitmapFont(Font.SIZE_SMALL, 0x7a2e00);
		hudFont = statusFont = new BitmapFont(Font.SIZE_SMALL, 0xffffff);
		Zoom.lineHeight = Zoom.digitHeight = font.fontHeight();
		Zoom.margin = 2 * Zoom.scale;
		// The soft-key bar and the bottom bar are both one line high plus 4 pixels.
		Zoom.softkeyHeight = softKeyHeight = bottomBarHeight = Zoom.lineHeight + 4;
		ui = new Painter();
		scene = new Backdrop();
		messageLayer = new MessageLayer();
		ticker = new TickerLine();
		statusPos = new TextPos(0, 2, 2);
		inputDialog = new PlayerState();
		panel = new LayerBox();
		layers = new LayerBox[] {new LayerBox(), new LayerBox(), new LayerBox()};
	}

	/** The metrics that follow from the size of the screen the game draws on (the canvas less the keypad). */
	public static void layout() {
		viewWidth = screenWidth;
		centerX = titleX = statusPos.x = screenWidth / 2;
		// With both bar heights set equal in init, bottomY and viewHeight are the same value.
		bottomY = screenHeight - softKeyHeight;
		viewHeight = screenHeight - bottomBarHeight;
	}

	/** One step of the game loop: the screen moves on, then the top layer takes the input. */
	public static void tick() {
		// blink counts even with no screen, so the caret's phase runs on.
		blink++;
		if (currentScreen == null) {
			return;
		}
		// updateLogic runs every tick, even under a menu or a box.
		currentScreen.updateLogic();
		// The first open layer takes the input, in the order menu, input form, message box, form,
		// then the screen.
		if (activeMenu != null) {
			activeMenu.handleInput();
		} else if (dialogCount > 0) {
			inputDialog.handleInput();
		} else if (activeDialog != null) {
			activeDialog.handleInput();
		} else if (dialog instanceof Cleanup) {
			((Cleanup) dialog).handleInput();
		} else {
			currentScreen.update();
		}
		// Keys and taps count for one tick only, and any left unread are dropped.
		resetInput();
	}

	public static void resetInput() {
		for (int i = 0; i < keyStates.length; i++) {
			keyStates[i] = false;
		}
		pointerPressed = false;
		pointerReleased = false;
		pointerDragged = false;
	}

	/** Clears the layers and the input, as a screen is left. */
	public static void prepare() {
		closeDialog();
		activeMenu = null;
		activePopup = null;
		dialog = null;
		if (dialogCount > 0) {
			// The input form is closed only while it is open.
			inputDialog.close();
		}
		resetInput();
	}

	/** A screen is entered: the layers close, the input is cleared and the screen is laid out over the keypad anew. */
	public static void resetScreen() {
		prepare();
		canvas.resize();
	}

	public static void resetBlink() {
		blink = 0;
	}

	/** Whether the caret shows in this half second. */
	public static boolean caretOn() {
		// At ten ticks a second the caret is on for 5 ticks and off for 5, about half a second
		// each.
		return blink % 10 < 5;
	}

	public static boolean isKeyPressed(int key) {
		return keyStates[key];
	}

	public static boolean isPointerIn(int x, int y, int width, int height) {
		// The right and bottom edges are excluded.
		return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
	}

	/** Whether the pointer was released on the soft-key bar. */
	public static boolean isBarTapped() {
		return pointerReleased && isPointerIn(0, bottomY, screenWidth, softKeyHeight);
	}

	/** Whether the left soft key was pressed, or the soft-key bar tapped on its left third. */
	public static boolean isLeftSoftKey() {
		// For example, at width 240 a tap left of x 80 counts as left, one at 160 or more as
		// right, and the middle third as neither.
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

	public static boolean isInGame() {
		// This is false before either screen has been made, since both instances are still null.
		return currentScreen == ConstTable.instance || currentScreen == BattleScreen.instance;
	}

	/** A number that floats up from a place for a number of ticks, as a gain shows: value, x, y and ticks left. */
	public static int[] damage;

	public static void showNumber(int value, int x, int y, int ticks) {
		// A new number replaces one that is still floating.
		damage = new int[] {value, x, y, ticks};
	}

	/** Forgets the pointer's state. */
	public static void resetSession() {
		pointerPressed = pointerReleased = pointerDragged = false;
	}

	public static String formatTimePart(int value) {
		// Only 0..9 get a leading zero, so -5 stays -5.
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/** The text of a file of the jar, or null where there is none. */
	public static String readConfig(String name) {
		try {
			InputStream in = GameUtil.getResourceStream(name);
			if (in == null) {
				return null;
			}
			StringBuffer text = new StringBuffer();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) > 0) {
				// Each chunk is turned to text with the platform's default encoding.
				text.append(new String(buffer, 0, n));
			}
			in.close();
			return text.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The address that a code typed on the login screen is appended to, as the config gives it. */
	public static String statusText = "";

	public static void setStatusText(String text) {
		statusText = text;
	}

	public static void setNoticeText(String text) {
		ticker.setText(text);
	}

	public static void showMessage(String text) {
		// This replaces any box on show. The id is -1, as there is no callback.
		activeDialog = new Dialog(text, -1, null, false);
	}

	public static void showAlert(String text) {
		showMessage(text);
	}

	public static void showError(String text) {
		showMessage(text);
	}

	public static void showInfo(String text) {
		showMessage(text);
	}

	public static void showNotice(String text) {
		showMessage(text);
	}

	public static void showStatus(String text) {
		messageLayer.show(text);
	}

	/** A box with no button, until the answer it waits for closes it. */
	public static void showWaiting() {
		activeDialog = new Dialog(Messages.loadingText, -1, null, false);
		// waiting hides the bar and makes the box ignore keys.
		activeDialog.waiting = true;
	}

	/** A yes/no question whose yes calls the screen back with id. */
	public static void prompt(String text, int id) {
		openScreen(text, id, null);
	}

	/** A yes/no question whose yes runs the action, or calls the screen back with id where there is none. */
	public static void openScreen(String text, int id, Action action) {
		activeDialog = new Dialog(text, id, action, true);
	}

	public static void showDialog(String text, Action action) {
		openScreen(text, -1, action);
	}

	public static void confirm(String text, Action action) {
		showDialog(text, action);
	}

	/** Closes the message box, as an action of it is done. */
	public static void goBack() {
		closeDialog();
	}

	/** A square's column and row, in brackets where asked. */
	public static String describeCell(int x, int y, boolean brackets) {
		return brackets ? "(" + x + "," + y + ")" : x + "," + y;
	}

	/** Opens what the action shows under the title. */
	public static void openScreen(String title, Action action) {
		titleText = title;
		action.execute();
	}

	public static String titleText = "";

	/** A titled list whose entries call the screen back through onKeyPressed. */
	public static void showMenu(String title, Vector items) {
		MenuHost.getInstance().show(title, items);
	}

	/** Connects to the chosen server where no connection stands or is being made. */
	public static void connect() {
		// This keeps a second open from starting while one is being made.
		if (!NetworkConnection.getInstance().connected && !NetworkConnector.connecting) {
			NetworkConnector.open();
		}
	}

	public static void closeDialog() {
		activeDialog = null;
	}

	public static void resetClip(Graphics g) {
		// The translation is undone first, since setClip works in translated coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, canvas.getHeight());
	}

	public static void drawOverlay(Graphics g) {
		resetClip(g);
		if (activeDialog != null) {
			activeDialog.paint(g);
		}
	}

	/** The layers over the screen: the form, the text box, the message box, the input form and the menu. */
	public static void paintPopups(Graphics g) {
		// Layers are painted back to front, the reverse of the order in which tick gives them
		// input, so the menu ends on top.
		resetClip(g);
		if (dialog instanceof Cleanup) {
			((Cleanup) dialog).paint(g);
		}
		if (activePopup != null) {
			ui.paintBox(g, activePopup);
		}
		drawOverlay(g);
		if (dialogCount > 0) {
			inputDialog.paint(g);
		}
		if (activeMenu != null) {
			activeMenu.paint(g);
		}
	}

	public static void drawPopups(Graphics g) {
		paintPopups(g);
	}

	public static void paintHud(Graphics g) {
		ui.drawCommandBar(g);
	}

	public static void drawHud(Graphics g) {
		drawOverlay(g);
	}
}

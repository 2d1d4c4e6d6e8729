package game.DucHuy;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import game.Game;
import game.GameUtil;
import game.LoadScreen;
import game.LocalPlayer;
import game.MainCanvas;
import game.Stage;

/** The MIDlet of program game: it makes the canvas and the game's statics, runs the game loop and opens the splash screen. */
public class GameMidlet extends MIDlet implements Runnable {
	public static GameMidlet instance;
	public static GameMidlet midlet;
	public static Display display;
	public static int gameType = 1;
	public static int platformId = 1;
	public static String buildTag = "";
	public static String engineTextKey = "";
	public static String savedText;
	/** The platform id, appended to the links; 6 loads the logo from the jar's root. */
	public static int mode;
	public static String versionName = "";
	/** The game state: 3 in game. */
	public static int state;
	/** The own character. */
	public static LocalPlayer localPlayer = new LocalPlayer();
	/** The character walking behind the login box. */
	public static Stage stage = new Stage();
	/** The game's clock as the server gives it: hours in [0], minutes in [2], and a minute offset. */
	public int[] timeFields = new int[3];
	public int timeOffset;
	public Thread worker;
	private boolean running;

	protected void startApp() {
		// startApp runs again after a pause, and this return keeps a second canvas and loop from
		// being made.
		if (instance != null) {
			return;
		}
		instance = midlet = this;
		display = Display.getDisplay(this);
		// versionName stays empty where the descriptor gives no version.
		if (getAppProperty("MIDlet-Version") != null) {
			versionName = getAppProperty("MIDlet-Version");
		}
		Game.mainScreen = Game.canvas = new MainCanvas();
		// Game.init makes the fonts, the painter and the layers before anything sizes or draws
		// with them.
		Game.init(Game.canvas.getWidth(), Game.canvas.getHeight());
		Game.canvas.resize();
		GameUtil.applyDefaults();
		GameUtil.initTables();
		display.setCurrent(Game.canvas);
		// running is set before the thread starts, or the loop would end at once.
		running = true;
		worker = new Thread(this);
		worker.start();
		// The screen is entered under the loop's lock, so no tick sees it half set.
		synchronized (Game.class) {
			LoadScreen.getInstance().enterFullScreen();
		}
	}

	/** The game loop: ten ticks a second. */
	public void run() {
		while (running) {
			// Input and tick run under the Game.class lock, while the repaint request and the
			// sleep run outside it.
			synchronized (Game.class) {
				try {
					if (Game.canvas.keypad != null) {
						Game.canvas.keypad.handleInput();
					}
					Game.tick();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			Game.canvas.repaint();
			try {
				// The 100 ms sleep comes after the work, so a tick takes a little over a tenth of
				// a second.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// This only ends the loop after the tick under way, and the thread is not joined.
		running = false;
	}

	public static void exit() {
		instance.destroyApp(true);
		// notifyDestroyed does not call destroyApp itself, so destroyApp is called first.
		instance.notifyDestroyed();
	}

	public static void openUrl(String url) {
		try {
			// A link the device cannot open throws here, and the error is only printed.
			instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

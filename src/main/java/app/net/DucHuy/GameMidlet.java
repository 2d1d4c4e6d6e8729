package app.net.DucHuy;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.net.GameEngine;
import app.net.GameUtil;
import app.net.LocalPlayer;
import app.net.MainCanvas;
import app.net.ServerTime;
import app.net.SplashScreen;
import app.net.StageDefinition;

/** The MIDlet of program app.net: it makes the canvas and the game's statics, runs the game loop and opens the splash screen. */
public class GameMidlet extends MIDlet implements Runnable {
	public static GameMidlet instance;
	public static MainCanvas mainCanvas;
	/** The kind of client (10 sends the chat as 77), its version and tag, told to the server. */
	public static int clientType = 1;
	public static int clientVersion;
	public static String clientTag = "";
	/** The platform id, appended to the links; 6 loads the logo from the jar's root. */
	public static int platform;
	public static String version = "";
	/** The game state: 3 in game. */
	public static int state;
	public static int cosine;
	public static int angle;
	public static LocalPlayer player = new LocalPlayer();
	/** The character walking behind the login box. */
	public static StageDefinition stage = new StageDefinition();
	public static ServerTime serverTime = new ServerTime();
	public Thread thread;
	private boolean running;

	protected void startApp() {
		// startApp runs again on resume, and this guard keeps a second canvas and game loop from
		// being made.
		if (instance != null) {
			return;
		}
		instance = this;
		if (getAppProperty("MIDlet-Version") != null) {
			version = getAppProperty("MIDlet-Version");
		}
		// GameUtil's tables are built before the canvas and the engine are made.
		GameUtil.buildTables();
		// GameEngine.canvas is set before init, which reads it to detect a touch screen.
		GameEngine.canvas = mainCanvas = new MainCanvas();
		// init sets the metrics from the full canvas; resetLayout then lays the screen out over
		// the keypad.
		GameEngine.init(mainCanvas.getWidth(), mainCanvas.getHeight());
		mainCanvas.resetLayout();
		Display.getDisplay(this).setCurrent(mainCanvas);
		running = true;
		thread = new Thread(this);
		thread.start();
		// The loop thread is already running, so the splash is entered under the lock the tick
		// takes.
		synchronized (GameEngine.class) {
			SplashScreen.getInstance().enter();
		}
	}

	/** The game loop: ten ticks a second. */
	public void run() {
		while (running) {
			synchronized (GameEngine.class) {
				try {
					if (mainCanvas.keypad != null) {
						mainCanvas.keypad.update();
					}
					GameEngine.tick();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			mainCanvas.repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once. Clearing running ends it only after the
				// current sleep.
				return;
			}
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// The loop stops after its current tick and sleep.
		running = false;
	}

	public static void exit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static void openUrl(String url) {
		try {
			// A failed request is printed and dropped; the caller is not told.
			instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

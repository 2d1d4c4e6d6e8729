package DucHuy;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Avatar;
import unnamed.Clock;
import unnamed.Game;
import unnamed.GameUtils;
import unnamed.MainCanvas;
import unnamed.SplashScreen;
import unnamed.StageDefinition;

/** The MIDlet of program unnamed: it makes the canvas and the game's statics, runs the game loop and opens the splash screen. */
public class GameMidlet extends MIDlet implements Runnable {
	public static GameMidlet instance;
	public static Display display;
	public static MainCanvas canvas;
	public static int clientType = 1;
	public static int clientVariant = 1;
	public static String clientTag = "";
	public static String clientRecord = "";
	public static String storedValue;
	/** The platform id, appended to the links; 6 loads the logo from the jar's root. */
	public static int platform;
	public static String version = "";
	/** The game state: 3 in game. */
	public static int state;
	public static Avatar player = new Avatar();
	/** The character walking behind the login box. */
	public static StageDefinition stage = new StageDefinition();
	public static Clock clock = new Clock();
	public Thread thread;
	private boolean running;

	protected void startApp() {
		// startApp runs again when the app resumes from pause, and this guard keeps a second
		// canvas and game loop from being made.
		if (instance != null) {
			return;
		}
		instance = this;
		display = Display.getDisplay(this);
		if (getAppProperty("MIDlet-Version") != null) {
			version = getAppProperty("MIDlet-Version");
		}
		Game.canvas = canvas = new MainCanvas();
		Game.init(canvas.getWidth(), canvas.getHeight());
		canvas.refresh();
		GameUtils.initGlobals();
		display.setCurrent(canvas);
		running = true;
		thread = new Thread(this);
		thread.start();
		// The loop thread is already running here, so the splash is entered under the same lock
		// the tick takes.
		synchronized (Game.class) {
			SplashScreen.getInstance().enter();
		}
	}

	/** The game loop: ten ticks a second. */
	public void run() {
		while (running) {
			synchronized (Game.class) {
				try {
					if (canvas.keypad != null) {
						canvas.keypad.handleInput();
					}
					Game.tick();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			canvas.repaint();
			try {
				// 100 ms between ticks gives about ten ticks a second, less whatever the tick
				// itself takes.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// The loop stops only after its current tick and sleep end.
		running = false;
	}

	public static void exit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static void openUrl(String url) {
		try {
			instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

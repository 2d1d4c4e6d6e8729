package device;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * MicroEmulator in process with no window, its record stores in memory, running a program of the jar as its MIDlet; the
 * app properties are the test's, and the links the program opens are kept. Each test class runs in a JVM of its own.
 */
public class Device {
	public static final Properties properties = new Properties();
	public static final List<String> openedUrls = new ArrayList<String>();
	private static Common common;

	/**
	 * One emulator per JVM: later calls hand back the first one.
	 */
	public static synchronized Common start() {
		if (common != null) {
			return common;
		}
		EmulatorContext context = new EmulatorContext() {
			final DisplayComponent display = new NoUiDisplayComponent();
			final InputMethod input = new J2SEInputMethod();
			final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return Device.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		common = new Common(context) {
			public String getAppProperty(String key) {
				return properties.getProperty(key);
			}

			// Each link asked for is recorded and reported as not opened.
			public boolean platformRequest(String url) {
				openedUrls.add(url);
				return false;
			}
		};
		List<String> params = new ArrayList<String>();
		// Record stores are kept in memory, so saved data lives only as long as the JVM.
		params.add("--rms");
		params.add("memory");
		common.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		return common;
	}

	/** Starts the MIDlet, made after start(), as MicroEmulator does. */
	public static void startMIDlet(MIDlet midlet) throws Exception {
		// The MIDlet is set as current first, since display() and current() look it up through the
		// bridge.
		MIDletBridge.setCurrentMIDlet(midlet);
		MIDletBridge.getMIDletAccess(midlet).startApp();
	}

	public static MIDlet current() {
		return MIDletBridge.getCurrentMIDlet();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(current()).getDisplayAccess();
	}

	/** Presses and releases a key, as the device hands it to the program. */
	public static void key(int keyCode) {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		// A quarter second for the program to handle the key before the next one.
		pause(250);
	}

	public static void keys(int... keyCodes) {
		for (int code : keyCodes) {
			key(code);
		}
	}

	/** Runs the command of the type (Command.OK, ...) of the form on show, as its key does. */
	public static void command(int type) throws Exception {
		javax.microedition.lcdui.Displayable shown = display().getCurrent();
		// getCommands is not public, so it is reached by reflection; every command of the type
		// runs, not just the first.
		java.lang.reflect.Method commands = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object command : (java.util.Vector<?>) commands.invoke(shown)) {
			if (((javax.microedition.lcdui.Command) command).getCommandType() == type) {
				display().commandAction((javax.microedition.lcdui.Command) command, shown);
			}
		}
		pause(250);
	}

	/** A tap of the pointer on the canvas. */
	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		pause(150);
		display().pointerReleased(x, y);
		pause(250);
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits up to ten seconds for the condition, read under the program's lock, and fails where it does not come. */
	public static void await(Object lock, String what, Callable<Boolean> condition) throws Exception {
		// Checked every 50 ms for ten seconds; a condition that throws ends the wait with its
		// exception.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// The condition is read under the lock, so no change made while holding it is seen
			// half done.
			synchronized (lock) {
				if (condition.call()) {
					return;
				}
			}
			pause(50);
		}
		throw new AssertionError("never came: " + what);
	}

	/** Steps down a list to the entry at the index and takes it. */
	public static void choose(int index) {
		// -2 steps down and -5 takes the entry; index 0 only takes the entry under the cursor.
		for (int i = 0; i < index; i++) {
			key(-2);
		}
		key(-5);
	}

	/** Starts the stand-in game server on a free loopback port and points the program's setting at it. */
	public static server.GameServer serve() throws java.io.IOException {
		// Port 0 gives a free port; the Servers setting is replaced, so the program sees only this
		// server.
		server.GameServer server = new server.GameServer(0).start();
		properties.setProperty("Servers", "127.0.0.1:" + server.port());
		return server;
	}
}

package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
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

/** MicroEmulator in process with no window, its record stores in memory: what the tests run the programs on. */
final class Emulator {
	private static Common common;

	static synchronized Common start() {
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
			public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		common = new Common(context);
		List<String> params = new ArrayList<String>();
		params.add("--rms");
		params.add("memory");
		common.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		return common;
	}
}

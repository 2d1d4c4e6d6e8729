package unnamed;

import java.util.Vector;

/**
 * The settings, kept in the record store (option 4: the start mode, 0 also showing the nickname on the login box), and
 * their menu over the login screen: register or log in, a code, the links, the nickname toggle, clear data and exit.
 */
public final class SettingsScreen implements Action {
	private static final String RECORD = "settings";
	public static boolean needsRefresh;
	private static SettingsScreen instance;
	public int[] options = new int[5];

	public static SettingsScreen getInstance() {
		return instance == null ? instance = new SettingsScreen() : instance;
	}

	public void loadSettings() {
		byte[] data = GameUtils.loadRecord(RECORD);
		// A missing record leaves the defaults of 0. A shorter one sets only its first options,
		// and a longer one's extra bytes are ignored.
		for (int i = 0; data != null && i < data.length && i < options.length; i++) {
			options[i] = data[i];
		}
	}

	/** Keeps the settings, the option of the tab being the one changed. */
	public void openTab(int tab) {
		byte[] data = new byte[options.length];
		for (int i = 0; i < data.length; i++) {
			// Each option is kept in one byte, so only values from -128 to 127 come back
			// unchanged.
			data[i] = (byte) options[i];
		}
		GameUtils.saveRecord(RECORD, data);
		// Marks that the settings changed.
		needsRefresh = true;
	}

	/** The menu; its numbered entries call the login screen back. */
	public void show() {
		Vector items = new Vector();
		// The first entry flips between register and log in, carrying 1 or 0 to match.
		items.addElement(new MenuItem(LoginScreen.getInstance().registering ? Strings.loginLabel : Strings.registerLabel, LoginScreen.getInstance().registering ? 1 : 0));
		items.addElement(new MenuItem(Strings.shopLabel, 4));
		items.addElement(new MenuItem(Strings.helpLabel, 6));
		items.addElement(new MenuItem(Strings.submitLabel, 7));
		items.addElement(new MenuItem(Strings.accountLabel, 8));
		// This entry runs execute here; the other entries carry numbers.
		items.addElement(new MenuItem(Strings.nameLabel, this));
		items.addElement(new MenuItem(Strings.quitLabel, 3));
		Menu.getInstance().show(items, 0);
	}

	/** Switches the nickname on the login box on or off. */
	public void execute() {
		// Any value other than 0 becomes 0.
		options[4] = options[4] == 0 ? 1 : 0;
		openTab(4);
	}
}

package app.net;

import java.util.Vector;

/**
 * The settings, kept in the record store (option 4: the start mode, 0 also showing the nickname on the login box), and
 * their menu over the login screen: register or log in, a code, the links, the nickname toggle, clear data and exit.
 */
public final class SettingsScreen implements Action {
	private static final String RECORD = "settings";
	public static boolean needsReset;
	private static SettingsScreen instance;
	public int[] options = new int[5];

	public static SettingsScreen getInstance() {
		return instance == null ? instance = new SettingsScreen() : instance;
	}

	public void load() {
		byte[] data = GameUtil.loadRecord(RECORD);
		// With no record all options stay 0; bytes past the fifth are ignored.
		for (int i = 0; data != null && i < data.length && i < options.length; i++) {
			// The record holds signed bytes, so options have to stay within -128 to 127.
			options[i] = data[i];
		}
	}

	/** Keeps the settings, the option given being the one changed. */
	public void select(int option) {
		// All five options are written whichever one changed, and needsReset is raised.
		byte[] data = new byte[options.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) options[i];
		}
		GameUtil.saveRecord(RECORD, data);
		needsReset = true;
	}

	/** The menu; its numbered entries call the login screen back. */
	public void show() {
		LoginScreen login = LoginScreen.getInstance();
		Vector items = new Vector();
		// In register mode the first entry goes back with id 1; otherwise it opens register with
		// id 0.
		items.addElement(new MenuItem(login.registerMode ? Messages.menuLabel : Messages.registerLabel, login.registerMode ? 1 : 0));
		items.addElement(new MenuItem(Messages.findUserPrompt, 4));
		items.addElement(new MenuItem(Messages.aboutLabel, 6));
		items.addElement(new MenuItem(Messages.termsLabel, 7));
		items.addElement(new MenuItem(Messages.userLabel, 8));
		items.addElement(new MenuItem(Messages.settingsLabel, this));
		items.addElement(new MenuItem(Messages.exitLabel, 3));
		MenuHost.getInstance().show(items, 0);
	}

	/** Switches the nickname on the login box on or off. */
	public void execute() {
		// Flips between 0 and 1; any other stored value becomes 0.
		options[4] = options[4] == 0 ? 1 : 0;
		select(4);
	}

}

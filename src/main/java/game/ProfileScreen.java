package game;

import java.util.Vector;

/**
 * The settings, kept in the record store (option 4: the start mode, 0 also showing the nickname on the login box), and
 * their menu over the login screen: register or log in, a code, the links, the nickname toggle, clear data and exit.
 */
public final class ProfileScreen implements Action {
	private static final String RECORD = "settings";
	public static boolean pendingReset;
	private static ProfileScreen instance;
	public int[] options = new int[5];

	public static ProfileScreen getInstance() {
		return instance == null ? instance = new ProfileScreen() : instance;
	}

	public void refresh() {
		byte[] data = GameUtil.loadRecord(RECORD);
		// Reads at most options.length bytes. A shorter or missing record leaves the rest as they
		// were.
		for (int i = 0; data != null && i < data.length && i < options.length; i++) {
			// Bytes are signed, so only -128 to 127 round-trip through the record.
			options[i] = data[i];
		}
	}

	/** Keeps the settings, the option given being the one changed. */
	public void select(int option) {
		// The whole array is written, whichever option changed.
		byte[] data = new byte[options.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) options[i];
		}
		GameUtil.saveRecord(RECORD, data);
		// Raised on every save.
		pendingReset = true;
	}

	/** The menu; its numbered entries call the login screen back. */
	public void execute() {
		PlayerSession login = PlayerSession.getInstance();
		Vector items = new Vector();
		// Submit with id 1 while the confirm field shows, register with id 0 otherwise.
		items.addElement(new MenuEntry(login.hasConfirm ? Messages.submitLabel : Messages.registerLabel, login.hasConfirm ? 1 : 0));
		items.addElement(new MenuEntry(Messages.inputTitle, 4));
		items.addElement(new MenuEntry(Messages.helpLabel, 6));
		items.addElement(new MenuEntry(Messages.websiteLabel, 7));
		items.addElement(new MenuEntry(Messages.profileLabel, 8));
		items.addElement(new MenuEntry(Messages.usernameLabel, new NameToggle()));
		items.addElement(new MenuEntry(Messages.resetPrompt, 3));
		MenuHost.getInstance().show(items, 0);
	}

	/** Switches the nickname on the login box on or off. */
	static final class NameToggle implements Action {
		public void execute() {
			ProfileScreen settings = getInstance();
			// 0 becomes 1; any other value becomes 0.
			settings.options[4] = settings.options[4] == 0 ? 1 : 0;
			settings.select(4);
		}
	}
}

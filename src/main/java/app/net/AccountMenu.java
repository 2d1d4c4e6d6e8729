/*
 * Keeps name and password pairs in one stored text record and shows their names in a list. submit
 * adds a pair; the list's delete command removes the chosen pair and rebuilds the list, while
 * select copies the pair into the login screen's fields. Each step loads the record anew, so the
 * list's indices follow the stored order.
 */
package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** The saved accounts: the login box's name and password are kept, listed, taken back into the login box, or deleted. */
public final class AccountMenu implements Action, CommandListener {
	private static final String RECORD = "accounts";
	private final Command back = new Command(Messages.closeLabel, Command.BACK, 1);
	private final Command delete = new Command(Messages.exitLabel, Command.SCREEN, 2);
	private List list;

	/** The kept accounts: each its name and its password. */
	private static Vector load() {
		Vector accounts = new Vector();
		String text = GameUtil.loadString(RECORD);
		String[] lines = StringPool.split(text == null ? "" : text, "\n");
		// Lines are read two at a time as name then password; a last line without a partner is
		// skipped, so "a\np\nb" gives one account.
		for (int i = 0; i + 1 < lines.length; i += 2) {
			accounts.addElement(new String[] {lines[i], lines[i + 1]});
		}
		return accounts;
	}

	private static void save(Vector accounts) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < accounts.size(); i++) {
			String[] account = (String[]) accounts.elementAt(i);
			text.append(account[0]).append('\n').append(account[1]).append('\n');
		}
		GameUtil.saveString(RECORD, text.toString());
	}

	/** Keeps the account, where it is complete and not kept yet. */
	public static void submit(String name, String password) {
		Vector accounts = load();
		// A name already kept ends the call, so its stored password stays as it was even when a
		// new one is given.
		for (int i = 0; i < accounts.size(); i++) {
			if (((String[]) accounts.elementAt(i))[0].equals(name)) {
				return;
			}
		}
		if (!name.equals("") && !password.equals("")) {
			accounts.addElement(new String[] {name, password});
			save(accounts);
		}
	}

	/** The list of the kept accounts. */
	public void execute() {
		Vector accounts = load();
		list = new List(Messages.userLabel, List.IMPLICIT);
		for (int i = 0; i < accounts.size(); i++) {
			list.append(((String[]) accounts.elementAt(i))[0], null);
		}
		list.addCommand(back);
		list.addCommand(delete);
		list.setCommandListener(this);
		Display.getDisplay(GameMidlet.instance).setCurrent(list);
	}

	public void commandAction(Command command, Displayable shown) {
		Vector accounts = load();
		// getSelectedIndex is -1 on an empty list, which the checks below turn into a plain return
		// to the canvas.
		int index = list.getSelectedIndex();
		if (command == delete && index >= 0) {
			accounts.removeElementAt(index);
			save(accounts);
			// Rebuilds the list from the saved record so the removed name is gone and the indices
			// match again.
			execute();
			return;
		}
		if (command == List.SELECT_COMMAND && index >= 0) {
			String[] account = (String[]) accounts.elementAt(index);
			LoginScreen.getInstance().nameField.setText(account[0]);
			LoginScreen.getInstance().passwordField.setText(account[1]);
		}
		// Back, and select after filling the fields, both return to the game canvas.
		Display.getDisplay(GameMidlet.instance).setCurrent(GameEngine.canvas);
	}
}

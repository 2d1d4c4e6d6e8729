package app.net;

import java.util.Vector;

/** The own character's item list: its lines of details, and its refresh as the items change. */
public final class Controller {
	private static Controller instance;
	public static int iconSize = 16;
	public static int selectedKind;
	public static int cosine;
	private static Vector lines = new Vector();
	/** The bag whose items the list shows. */
	public ItemService itemList = ItemService.getInstance();
	/** Whether the list is on show. */
	public boolean showing;

	public static Controller getInstance() {
		return instance == null ? instance = new Controller() : instance;
	}

	public static void clearLines() {
		lines.removeAllElements();
	}

	public static void addLine(String text) {
		lines.addElement(text);
	}

	/** The items changed: the list on show asks for them anew. */
	public void execute() {
		if (showing) {
			itemList.requestItem(itemList.ownerId);
		}
	}
}

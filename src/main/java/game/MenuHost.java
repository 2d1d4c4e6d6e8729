package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The popup list of menu entries over the current screen. */
public final class MenuHost {
	private static MenuHost instance;
	private Vector items = new Vector();
	private String title;
	private int selected;
	/** The first entry on show, where the list is taller than the screen. */
	private int first;
	private int style;

	public static MenuHost getInstance() {
		return instance == null ? instance = new MenuHost() : instance;
	}

	/** A popup list whose entries call the screen back through handleAction. */
	public void show(Vector items, int style) {
		open(null, items, style);
	}

	/** A titled list whose entries call the screen back through onKeyPressed. */
	public void show(String title, Vector items) {
		// A null title becomes empty, so this list still takes the onKeyPressed path in select.
		open(title == null ? "" : title, items, 0);
	}

	private void open(String title, Vector items, int style) {
		this.title = title;
		this.items = items;
		this.style = style;
		// Each open starts on the top entry, scrolled to the top.
		selected = first = 0;
		Game.activeMenu = this;
	}

	/** How many entries fit on the screen. */
	private int rows() {
		// Height up to Game.bottomY less a 4-pixel margin, minus a title row; bottomY 204 and
		// itemHeight 20 give 10 rows, 9 with a title.
		return Math.min(items.size(), (Game.bottomY - 4) / itemHeight() - (title != null ? 1 : 0));
	}

	private int top() {
		// Bottom-aligned: 9 rows of 20 plus a title of 20 from bottomY 204 leaves top 0.
		return Game.bottomY - rows() * itemHeight() - (title != null ? itemHeight() : 0) - 4;
	}

	private static int itemHeight() {
		return Zoom.lineHeight + 4;
	}

	public void handleInput() {
		if (items.isEmpty()) {
			// an empty list: nothing to move to or choose; the right soft key still closes it
		} else if (Game.keyStates[2]) {
			// Adding size before subtracting keeps the index nonnegative, so up from 0 wraps to
			// the last entry.
			selected = (selected + items.size() - 1) % items.size();
		} else if (Game.keyStates[8]) {
			selected = (selected + 1) % items.size();
		}
		// Scrolls just enough to keep selected between first and first + rows() - 1.
		first = Math.max(Math.min(first, selected), selected - rows() + 1);
		int y = top() + (title != null ? itemHeight() : 0);
		if (Game.pointerReleased && Game.isPointerIn(0, y, Game.screenWidth, rows() * itemHeight())) {
			// The row under the pointer, counted from the first entry on show.
			selected = first + (Game.pointerY - y) / itemHeight();
			select();
		} else if ((Game.keyStates[5] || Game.keyStates[Game.KEY_LEFT_SOFT]) && !items.isEmpty()) {
			select();
		} else if (Game.keyStates[Game.KEY_RIGHT_SOFT]) {
			Game.activeMenu = null;
		}
	}

	private void select() {
		MenuEntry item = (MenuEntry) items.elementAt(selected);
		// Closed before the action runs, so an action that opens another menu keeps it open.
		Game.activeMenu = null;
		if (item.action != null) {
			item.action.execute();
		} else if (title != null) {
			Game.currentScreen.onKeyPressed(item.id, style);
		} else {
			Game.currentScreen.handleAction(item.id, style);
		}
	}

	public void paint(Graphics g) {
		String[] labels = new String[rows()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = ((MenuEntry) items.elementAt(first + i)).label;
		}
		Game.ui.paintList(g, title, labels, selected - first, top(), itemHeight());
		Game.ui.paintBar(g, Messages.selectText, null, Messages.backLabel);
	}
}

package game;

import game.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The own character's item list (fire uses the chosen item, the left soft key shows it to the chosen player, # drops it
 * after a question, * opens the editor on the building it makes) and, left or right, the area's buildings (fire shows
 * the chosen one on the map), and the client's version.
 */
public final class Engine extends HudScreen {
	public static Engine instance;
	public static String version = "";
	/** The value kept in the record store under GameMidlet.engineTextKey. */
	public static String savedText;
	public static int iconSize = 16;
	/** The kind of an entry that tells its object's details when it is chosen. */
	public static final byte KIND_ACTION = 1;
	private static Vector lines = new Vector();
	/** The tab on show: 0 the items, 1 the area's buildings. */
	public static int activeTab;
	/** The entries of the buildings' tab. */
	private final Vector unitItems = new Vector();
	/** The bag whose items the list shows: its refresh asks the server for them anew. */
	public Dispatcher menu = Dispatcher.getInstance();
	private int selected;

	public static Engine getInstance() {
		return instance == null ? instance = new Engine() : instance;
	}

	public static Engine current() {
		return getInstance();
	}

	private Engine() {
		rightCommand = new MenuEntry(Messages.backLabel, 1);
	}

	/** Opens the list and asks the server for the own items. */
	public void show() {
		// The list is first built from the items held now. The server's answer follows the request
		// that visit sends.
		selected = activeTab = 0;
		clearLines();
		refresh();
		enterFullScreen();
		menu.visit(GameMidlet.localPlayer.id);
	}

	/** Back to the world. */
	public void onKeyPressed(int id, int arg) {
		if (Game.currentScreen == this) {
			ConstTable.getInstance().enterFullScreen();
		}
	}

	public void updateLogic() {
	}

	/** The items changed: the list on show asks for them anew. */
	public void itemsChanged() {
		if (Game.currentScreen == this) {
			menu.refresh();
		}
	}

	public static void clearLines() {
		lines.removeAllElements();
	}

	public static void addLine(String text) {
		lines.addElement(text);
	}

	private int count() {
		return activeTab == 0 ? BattleManager.items.size() : ConstTable.units.size();
	}

	/** The list of the tab came or changed: the soft keys act on the chosen entry. */
	public void refresh() {
		// This keeps selected in range. An empty list gives 0, the max of 0 and -1.
		selected = Math.max(0, Math.min(selected, count() - 1));
		clearLines();
		if (activeTab == 1) {
			// The building entries are rebuilt on every refresh, one for each building in
			// ConstTable.units order.
			unitItems.removeAllElements();
			for (int i = 0; i < count(); i++) {
				Drawable unit = (Drawable) ConstTable.units.elementAt(i);
				unitItems.addElement(new ItemTooltip(ConstTable.getInstance(), SpriteRegistry.describe(unit), new SlotAction(ConstTable.getInstance(), 1, (short) unit.id), unit, KIND_ACTION));
			}
			leftCommand = null;
			// On this tab the fire key acts on the chosen building, and there is no left key.
			centerCommand = unitItems.isEmpty() ? null : (MenuEntry) unitItems.elementAt(selected);
			if (centerCommand != null) {
				((ItemTooltip) centerCommand).onFocus();
			}
			return;
		}
		// With no items, both the left and the centre command are cleared.
		Troop item = BattleManager.items.isEmpty() ? null : (Troop) BattleManager.items.elementAt(selected);
		leftCommand = item == null ? null : new MenuEntry(Messages.selectText, new MenuTask(new Menu(item.name)));
		centerCommand = item == null ? null : new MenuEntry(Messages.confirmLabel, new SelectItemAction((short) item.name));
	}

	public void update() {
		int count = count();
		if (Game.keyStates[4] || Game.keyStates[6]) {
			// Left or right flips between tab 0 and tab 1 and goes back to the first entry.
			activeTab = 1 - activeTab;
			selected = 0;
			refresh();
		} else if (count > 0 && (Game.keyStates[2] || Game.keyStates[8])) {
			// Up adds count - 1, which is one back modulo count. For example, with 3 entries, up
			// from 0 gives 2.
			selected = (selected + (Game.keyStates[2] ? count - 1 : 1)) % count;
			refresh();
		} else if (activeTab == 0 && count > 0 && Game.keyStates[Game.KEY_POUND]) {
			new ConfirmDialogAction(ConstTable.getInstance(), (Troop) BattleManager.items.elementAt(selected)).execute();
		} else if (activeTab == 0 && count > 0 && Game.keyStates[Game.KEY_STAR]) {
			new ActivateAction((short) ((Troop) BattleManager.items.elementAt(selected)).name).execute();
		} else {
			super.update();
		}
	}

	public void paint(Graphics g) {
		Game.ui.drawBackground(g);
		String[] labels = new String[count()];
		for (int i = 0; i < labels.length; i++) {
			Troop item = activeTab == 0 ? (Troop) BattleManager.items.elementAt(i) : null;
			// An item's label is its level's name, a space, then the item's level.
			labels[i] = item != null ? BaseTable.getLevel(item.name).name + " " + item.level : ((MenuEntry) unitItems.elementAt(i)).label;
		}
		// Rows are the line height plus 4. On the buildings' tab they are at least iconSize.
		int itemHeight = Math.max(Zoom.lineHeight + 4, activeTab * iconSize);
		Game.ui.paintList(g, Game.titleText, labels, selected, 20, itemHeight);
		for (int i = 0; activeTab == 1 && i < unitItems.size(); i++) {
			((ItemTooltip) unitItems.elementAt(i)).paint(g, 14, 22 + (i + 1) * itemHeight);
		}
		for (int i = 0; i < lines.size(); i++) {
			// The lines stack upward from the soft-key bar, with the last one just above it.
			Game.font.drawString(g, (String) lines.elementAt(i), Game.screenWidth / 2, Game.bottomY - (lines.size() - i) * itemHeight, 2);
		}
		super.paint(g);
	}
}

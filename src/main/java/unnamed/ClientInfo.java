package unnamed;

import DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The screen of the own character's items (tab 0) and of the area's buildings (tab 1), over the world; left and right
 * switch the tab. On an item fire uses it, the left soft key shows it to the chosen player, # drops it after a question
 * and * places the building it makes; on a building fire shows it on the map. The right soft key goes back to the
 * world; the info lines of the chosen building stand under the list.
 */
public final class ClientInfo extends GameScreen {
	public static ClientInfo instance;
	/** The value kept in the record store under GameMidlet.clientRecord. */
	public static String storedValue;
	public static int activeTab;
	public static int iconSize = 16;
	private static Vector info = new Vector();
	/** The entries of the buildings' tab. */
	private final Vector unitItems = new Vector();
	/** The item list: its refresh asks the server for the items anew. */
	public Inventory inventory = Inventory.getInstance();
	private int selected;

	public static ClientInfo getInstance() {
		return instance == null ? instance = new ClientInfo() : instance;
	}

	private ClientInfo() {
		// The right key's id is 1, but onCommand closes for any id.
		rightCommand = new MenuItem(Strings.closeLabel, 1);
	}

	/** Opens the list and asks the server for the own items. */
	public void show() {
		// Each opening starts on tab 0 at the first entry.
		selected = activeTab = 0;
		clearInfo();
		loaded();
		enter();
		inventory.open(GameMidlet.player.id);
	}

	/** Back to the world. */
	public void close() {
		// Only when on show, so a late call never pulls another screen back to the world.
		if (Game.currentScreen == this) {
			GameEngine.getInstance().enter();
		}
	}

	public void onCommand(int id, int arg) {
		close();
	}

	/** A tick: the list waits for the items it asked for. */
	public void update() {
	}

	/** The items changed: the list on show asks for them anew. */
	public void itemsChanged() {
		if (Game.currentScreen == this) {
			inventory.refresh();
		}
	}

	public static void clearInfo() {
		info.removeAllElements();
	}

	public static void addInfo(String text) {
		info.addElement(text);
	}

	private int count() {
		// Tab 0 counts World.tasks, the entries drawn and used on that tab.
		return activeTab == 0 ? World.tasks.size() : GameEngine.getInstance().units.size();
	}

	/** The list of the tab came or changed: the soft keys act on the chosen entry. */
	public void loaded() {
		// Clamps into the list: 5 of 3 entries gives 2; an empty list gives 0.
		selected = Math.max(0, Math.min(selected, count() - 1));
		clearInfo();
		if (activeTab == 0) {
			// Guarded, as elementAt on an empty Vector throws.
			Task task = World.tasks.isEmpty() ? null : (Task) World.tasks.elementAt(selected);
			leftCommand = task == null ? null : new MenuItem(Strings.detailLabel, new ShowInfoAction(task));
			centerCommand = task == null ? null : new MenuItem(Strings.select, new UseItemAction(task.id));
			return;
		}
		// Rebuilt on each call so the entries follow the engine's units.
		unitItems.removeAllElements();
		for (int i = 0; i < count(); i++) {
			Unit unit = (Unit) GameEngine.getInstance().units.elementAt(i);
			// The unit id is cut to a short for the scheduled task.
			unitItems.addElement(new InfoPanelItem(GameEngine.getInstance(), Formatter.formatName(unit), new ScheduledTask(GameEngine.getInstance(), 1, (short) unit.id), unit, (byte) 1));
		}
		leftCommand = null;
		centerCommand = unitItems.isEmpty() ? null : (MenuItem) unitItems.elementAt(selected);
		if (centerCommand != null) {
			((InfoPanelItem) centerCommand).showDetails();
		}
	}

	public void handleInput() {
		int count = count();
		if (Game.keys[4] || Game.keys[6]) {
			// Left and right both flip between tabs 0 and 1.
			activeTab = 1 - activeTab;
			selected = 0;
			loaded();
		} else if (count > 0 && (Game.keys[2] || Game.keys[8])) {
			// Up adds count-1: from entry 0 of 4 it moves to 3.
			selected = (selected + (Game.keys[2] ? count - 1 : 1)) % count;
			loaded();
		} else if (activeTab == 0 && count > 0 && Game.keys[Game.KEY_POUND]) {
			new OpenConfirmAction(GameEngine.getInstance(), (Task) World.tasks.elementAt(selected)).execute();
		} else if (activeTab == 0 && count > 0 && Game.keys[Game.KEY_STAR]) {
			new SelectBuildingAction(selected).execute();
		} else {
			super.handleInput();
		}
	}

	public void paint(Graphics g) {
		Game.painter.paintBackground(g);
		String[] labels = new String[count()];
		for (int i = 0; i < labels.length; i++) {
			Task task = activeTab == 0 ? (Task) World.tasks.elementAt(i) : null;
			labels[i] = task != null ? task.name + " " + task.count : ((MenuItem) unitItems.elementAt(i)).label;
		}
		// Rows on tab 1 are at least iconSize high, to fit the building icons.
		int itemHeight = Math.max(ConfigValues.lineHeight + 4, activeTab * iconSize);
		Game.painter.paintList(g, Strings.menuTitle, labels, selected, 20, itemHeight);
		for (int i = 0; activeTab == 1 && i < unitItems.size(); i++) {
			((InfoPanelItem) unitItems.elementAt(i)).paint(g, 14, 22 + (i + 1) * itemHeight);
		}
		for (int i = 0; i < info.size(); i++) {
			// The info lines stack up from bottomY, the last one a row above it.
			Game.font.drawString(g, (String) info.elementAt(i), Game.screenWidth / 2, Game.bottomY - (info.size() - i) * itemHeight, 2);
		}
		super.paint(g);
		// Painted after the soft keys, so the layers cover them.
		Game.paintPopups(g);
	}
}

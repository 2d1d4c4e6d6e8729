package game;

import game.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The own character's item list (fire uses the chosen item, the left soft key shows it to the chosen player, # drops it after a question), and the client's version. */
public final class Engine extends HudScreen {
	public static Engine instance;
	public static String version = "";
	/** The value kept in the record store under GameMidlet.engineTextKey. */
	public static String savedText;
	public static int iconSize = 16;
	/** The kind of an entry that tells its object's details when it is chosen. */
	public static final byte KIND_ACTION = 1;
	private static Vector lines = new Vector();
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
		selected = 0;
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

	/** The list came or changed: the soft keys act on the chosen item. */
	public void refresh() {
		selected = Math.max(0, Math.min(selected, BattleManager.items.size() - 1));
		Troop item = BattleManager.items.isEmpty() ? null : (Troop) BattleManager.items.elementAt(selected);
		leftCommand = item == null ? null : new MenuEntry(Messages.selectText, new MenuTask(new Menu(item.name)));
		centerCommand = item == null ? null : new MenuEntry(Messages.confirmLabel, new SelectItemAction((short) item.name));
	}

	public void update() {
		int count = BattleManager.items.size();
		if (count > 0 && (Game.keyStates[2] || Game.keyStates[8])) {
			selected = (selected + (Game.keyStates[2] ? count - 1 : 1)) % count;
			refresh();
		} else if (count > 0 && Game.keyStates[Game.KEY_POUND]) {
			new ConfirmDialogAction(ConstTable.getInstance(), (Troop) BattleManager.items.elementAt(selected)).execute();
		} else {
			super.update();
		}
	}

	public void paint(Graphics g) {
		Game.ui.drawBackground(g);
		String[] labels = new String[BattleManager.items.size()];
		for (int i = 0; i < labels.length; i++) {
			Troop item = (Troop) BattleManager.items.elementAt(i);
			labels[i] = BaseTable.getLevel(item.name).name + " " + item.level;
		}
		int itemHeight = Zoom.lineHeight + 4;
		Game.ui.paintList(g, Game.titleText, labels, selected, 20, itemHeight);
		for (int i = 0; i < lines.size(); i++) {
			Game.font.drawString(g, (String) lines.elementAt(i), Game.screenWidth / 2, Game.bottomY - (lines.size() - i) * itemHeight, 2);
		}
		super.paint(g);
	}
}

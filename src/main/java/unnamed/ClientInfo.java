package unnamed;

import DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The screen of the own character's items, over the world, as the server sends them: fire uses the chosen one, the
 * left soft key shows it to the chosen player, # drops it after a question, the right soft key goes back to the world;
 * the info lines of what was chosen stand under the list.
 */
public final class ClientInfo extends GameScreen {
	public static ClientInfo instance;
	/** The value kept in the record store under GameMidlet.clientRecord. */
	public static String storedValue;
	private static Vector info = new Vector();
	/** The item list: its refresh asks the server for the items anew. */
	public Inventory menu = Inventory.getInstance();
	private int selected;

	public static ClientInfo getInstance() {
		return instance == null ? instance = new ClientInfo() : instance;
	}

	private ClientInfo() {
		rightCommand = new MenuItem(Strings.closeLabel, 1);
	}

	/** Opens the list and asks the server for the own items. */
	public void show() {
		selected = 0;
		clearInfo();
		loaded();
		enter();
		menu.open(GameMidlet.player.id);
	}

	/** Back to the world. */
	public void close() {
		if (Game.currentScreen == this) {
			GameEngine.getInstance().enter();
		}
	}

	public void onCommand(int id, int arg) {
		close();
	}

	/** The items changed: the list on show asks for them anew. */
	public void update() {
		if (Game.currentScreen == this) {
			menu.refresh();
		}
	}

	public static void clearInfo() {
		info.removeAllElements();
	}

	public static void addInfo(String text) {
		info.addElement(text);
	}

	/** The items came: the soft keys act on the chosen one. */
	public void loaded() {
		selected = Math.max(0, Math.min(selected, World.tasks.size() - 1));
		Task task = World.tasks.isEmpty() ? null : (Task) World.tasks.elementAt(selected);
		leftCommand = task == null ? null : new MenuItem(Strings.detailLabel, new ShowInfoAction(task));
		centerCommand = task == null ? null : new MenuItem(Strings.select, new UseItemAction(task.id));
		GameStatus.state = 110;
	}

	public void handleInput() {
		int count = World.tasks.size();
		if (count > 0 && (Game.keys[2] || Game.keys[8])) {
			selected = (selected + (Game.keys[2] ? count - 1 : 1)) % count;
			loaded();
		} else if (count > 0 && Game.keys[Game.KEY_POUND]) {
			new OpenConfirmAction(GameEngine.getInstance(), (Task) World.tasks.elementAt(selected)).execute();
		} else {
			super.handleInput();
		}
	}

	public void paint(Graphics g) {
		Game.painter.paintBackground(g);
		String[] labels = new String[World.tasks.size()];
		for (int i = 0; i < labels.length; i++) {
			Task task = (Task) World.tasks.elementAt(i);
			labels[i] = task.name + " " + task.count;
		}
		int itemHeight = ConfigValues.lineHeight + 4;
		Game.painter.paintList(g, Strings.menuTitle, labels, selected, 20, itemHeight);
		for (int i = 0; i < info.size(); i++) {
			Game.font.drawString(g, (String) info.elementAt(i), Game.screenWidth / 2, Game.bottomY - (info.size() - i) * itemHeight, 2);
		}
		super.paint(g);
		Game.paintPopups(g);
	}
}

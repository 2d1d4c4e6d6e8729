package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The own character's item list (fire uses the chosen item, the left soft key shows its page, # drops it after a
 * question, * opens the editor on the building it makes, the right soft key goes back to the world's menu); its lines
 * of details.
 */
public final class Controller extends GameScene {
	private static Controller instance;
	public static int iconSize = 16;
	public static int selectedKind;
	public static int cosine;
	private static Vector lines = new Vector();
	/** The bag whose items the list shows. */
	public ItemService itemList = ItemService.getInstance();
	private int selected;

	public static Controller getInstance() {
		return instance == null ? instance = new Controller() : instance;
	}

	private Controller() {
		rightCommand = new MenuItem(Messages.backText, new ReturnToMenuAction());
	}

	/** Opens the list and asks the server for the own items. */
	public void show() {
		selected = 0;
		clearLines();
		refresh();
		enter();
		itemList.requestItem(GameMidlet.player.id);
	}

	public static void clearLines() {
		lines.removeAllElements();
	}

	public static void addLine(String text) {
		lines.addElement(text);
	}

	/** The items changed: the list on show asks for them anew. */
	public void execute() {
		if (GameEngine.currentScreen == this) {
			itemList.refresh();
		}
	}

	/** The list came or changed: the soft keys act on the chosen item. */
	public void refresh() {
		selected = Math.max(0, Math.min(selected, World.items.size() - 1));
		ItemCount item = World.items.isEmpty() ? null : (ItemCount) World.items.elementAt(selected);
		leftCommand = item == null ? null : new MenuItem(Messages.detailLabel, new OpenPageAction(selected));
		centerCommand = item == null ? null : new MenuItem(Messages.okLabel, new SelectItemAction((short) item.id));
	}

	public void update() {
	}

	public void handleInput() {
		int count = World.items.size();
		if (count > 0 && (GameEngine.keyStates[2] || GameEngine.keyStates[8])) {
			selected = (selected + (GameEngine.keyStates[2] ? count - 1 : 1)) % count;
			refresh();
		} else if (count > 0 && GameEngine.keyStates[GameEngine.KEY_POUND]) {
			new ConfirmAction(this, (ItemCount) World.items.elementAt(selected)).execute();
		} else if (count > 0 && GameEngine.keyStates[GameEngine.KEY_STAR]) {
			ItemEntry entry = new ItemEntry();
			entry.variant = entry.typeId = ((ItemCount) World.items.elementAt(selected)).id;
			new ApplyItemAction(entry).execute();
		} else {
			super.handleInput();
		}
	}

	public void render(Graphics g) {
		GameEngine.screenFrame.drawBackground(g);
		String[] labels = new String[World.items.size()];
		for (int i = 0; i < labels.length; i++) {
			ItemCount item = (ItemCount) World.items.elementAt(i);
			labels[i] = DefinitionStore.get(item.id).label + " " + item.count;
		}
		int itemHeight = Config.lineHeight + 4;
		GameEngine.screenFrame.paintList(g, GameEngine.titleText, labels, selected, 20, itemHeight);
		for (int i = 0; i < lines.size(); i++) {
			GameEngine.font.drawString(g, (String) lines.elementAt(i), GameEngine.screenWidth / 2, GameEngine.bottomY - (lines.size() - i) * itemHeight, 2);
		}
		super.render(g);
	}
}

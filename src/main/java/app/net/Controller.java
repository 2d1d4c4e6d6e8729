package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The own character's item list (fire uses the chosen item, the left soft key shows its page, # drops it after a
 * question, * opens the editor on the building it makes, the right soft key goes back to the world's menu) and, left
 * or right, the area's buildings (fire shows the chosen one on the map); the lines of the chosen one's details.
 */
public final class Controller extends GameScene {
	private static Controller instance;
	public static int iconSize = 16;
	public static int selectedKind;
	public static int cosine;
	private static Vector lines = new Vector();
	/** The tab on show: 0 the items, 1 the area's buildings. */
	public static int activeTab;
	/** The entries of the buildings' tab. */
	private final Vector unitItems = new Vector();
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
		// Opening always starts on the item tab at its first entry.
		selected = activeTab = 0;
		clearLines();
		refresh();
		enter();
		// The own items are asked for by the player's id. The list fills in when refresh runs on
		// the answer.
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
		// Refreshes only while this list is on show.
		if (GameEngine.currentScreen == this) {
			itemList.refresh();
		}
	}

	private int count() {
		return activeTab == 0 ? World.items.size() : WorldScene.units.size();
	}

	/** The list of the tab came or changed: the soft keys act on the chosen entry. */
	public void refresh() {
		// Clamps the choice to 0..count-1. An empty list gives 0, since max(0, min(s, -1)) is 0.
		selected = Math.max(0, Math.min(selected, count() - 1));
		clearLines();
		if (activeTab == 1) {
			unitItems.removeAllElements();
			// The entries are rebuilt on every refresh so they follow WorldScene.units.
			for (int i = 0; i < count(); i++) {
				Sprite unit = (Sprite) WorldScene.units.elementAt(i);
				unitItems.addElement(new IconMenuItem(this, SpriteTable.nameOf(unit), new ShowDetailAction(this, unit), unit, (byte) selectedKind));
			}
			leftCommand = null;
			// selected is already clamped, so elementAt stays in range while unitItems matches
			// units in size.
			centerCommand = unitItems.isEmpty() ? null : (MenuItem) unitItems.elementAt(selected);
			if (centerCommand != null) {
				centerCommand.showInfo();
			}
			return;
		}
		// With an empty bag, the left and centre soft keys are cleared.
		ItemCount item = World.items.isEmpty() ? null : (ItemCount) World.items.elementAt(selected);
		leftCommand = item == null ? null : new MenuItem(Messages.detailLabel, new OpenPageAction(selected));
		centerCommand = item == null ? null : new MenuItem(Messages.okLabel, new SelectItemAction(item.id));
	}

	public void update() {
	}

	public void handleInput() {
		int count = count();
		// Left or right swaps the tab and goes back to its first entry.
		if (GameEngine.keyStates[4] || GameEngine.keyStates[6]) {
			activeTab = 1 - activeTab;
			selected = 0;
			refresh();
		} else if (count > 0 && (GameEngine.keyStates[2] || GameEngine.keyStates[8])) {
			// Up adds count - 1, which modulo count is one back: with 5 entries, 0 goes to 4.
			selected = (selected + (GameEngine.keyStates[2] ? count - 1 : 1)) % count;
			refresh();
		} else if (activeTab == 0 && count > 0 && GameEngine.keyStates[GameEngine.KEY_POUND]) {
			new ConfirmAction(this, (ItemCount) World.items.elementAt(selected)).execute();
		} else if (activeTab == 0 && count > 0 && GameEngine.keyStates[GameEngine.KEY_STAR]) {
			ItemEntry entry = new ItemEntry();
			// The item's id serves as both the variant and the type.
			entry.variant = entry.typeId = ((ItemCount) World.items.elementAt(selected)).id;
			new ApplyItemAction(entry).execute();
		} else {
			// Any other key falls through to the soft keys.
			super.handleInput();
		}
	}

	public void render(Graphics g) {
		GameEngine.screenFrame.drawBackground(g);
		String[] labels = new String[count()];
		for (int i = 0; i < labels.length; i++) {
			ItemCount item = activeTab == 0 ? (ItemCount) World.items.elementAt(i) : null;
			// On the item tab a label is the item's name plus its count; on the buildings tab it
			// is the entry's own label.
			labels[i] = item != null ? DefinitionStore.get(item.id).label + " " + item.count : ((MenuItem) unitItems.elementAt(i)).label;
		}
		// On the item tab activeTab * iconSize is 0, so rows are lineHeight + 4. On the buildings
		// tab they are at least iconSize.
		int itemHeight = Math.max(Config.lineHeight + 4, activeTab * iconSize);
		GameEngine.screenFrame.paintList(g, GameEngine.titleText, labels, selected, 20, itemHeight);
		for (int i = 0; activeTab == 1 && i < unitItems.size(); i++) {
			((MenuItem) unitItems.elementAt(i)).draw(g, 14, 22 + (i + 1) * itemHeight);
		}
		for (int i = 0; i < lines.size(); i++) {
			// Detail lines stack upward, with the last one just above bottomY.
			GameEngine.font.drawString(g, (String) lines.elementAt(i), GameEngine.screenWidth / 2, GameEngine.bottomY - (lines.size() - i) * itemHeight, 2);
		}
		super.render(g);
	}
}

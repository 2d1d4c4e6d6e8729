package app.net;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The base of every screen: its three soft keys, the callbacks their entries call, and the layout metrics. */
public abstract class Config {
	public static int scale = 1;
	public static int fontHeight;
	public static int lineHeight;
	public static int menuHeight;
	public static int marginX;
	/** The area chosen on the area picker. */
	public static int mode;
	/** The area and the slot that the world's refresh asks for anew. */
	public static int clientId;
	public static int clientKey;
	/** The owner of the chosen building. */
	public static MenuItem menuItem;
	/** The value kept in the record store under GameUtil.text. */
	public static String savedText;

	public MenuItem leftCommand;
	public MenuItem rightCommand;
	public MenuItem centerCommand;
	public boolean visible;

	/**
	 * Does nothing here; screens override it.
	 */
	public void enter() {
	}

	public static void setSelected(Sprite sprite) {
		GameState.selectedObject = sprite;
		// The owner is looked up by the sprite's id in WorldScene.owners. A null sprite clears
		// both the choice and the owner.
		menuItem = sprite == null ? null : (MenuItem) WorldScene.owners.get(new Integer(sprite.id));
	}

	/** Back to the world, the view on the building of the id, which is chosen. */
	public static void showDetail(int id) {
		// Every unit with the id is chosen and centred in turn, so the last match wins.
		for (int i = 0; i < WorldScene.units.size(); i++) {
			Sprite unit = (Sprite) WorldScene.units.elementAt(i);
			if (unit.id == id) {
				setSelected(unit);
				// stats[0] and stats[1] are taken as tile column and row. Column 3 with tileSize
				// 16 centres on x 48.
				WorldScene.centreOn(unit.stats[0] * GameState.tileSize, unit.stats[1] * GameState.tileSize);
			}
		}
		// The world is entered even when no unit had the id.
		WorldScene.getInstance().enter();
	}

	/** The world's menu, over the world: the items, refresh, the two flags, the add-on's menu, its options, the limit, the bot on/off, leaving the area and exit. */
	public static void showMenu() {
		// The menu shows over the world, so the world is entered first when another screen is on
		// show.
		if (GameEngine.currentScreen != WorldScene.instance) {
			WorldScene.getInstance().enter();
		}
		Vector items = new Vector();
		// Entries given an int id call the screen back through handleMenuItem; entries given an
		// action run it.
		items.addElement(new MenuItem(Messages.menuLabel, 3));
		items.addElement(new MenuItem(Messages.okLabel, new ShowDialogAction()));
		items.addElement(new MenuItem(Messages.acceptLabel, 5));
		items.addElement(new MenuItem(Messages.declineLabel, 6));
		items.addElement(new MenuItem(Messages.menuLabel, new GameMenu(1)));
		items.addElement(new MenuItem(Messages.settingsLabel, new OptionsScreen(2)));
		items.addElement(new MenuItem(Messages.okLabel, new CountLimitOption()));
		items.addElement(new MenuItem(Messages.okLabel, 8));
		items.addElement(new MenuItem(Messages.backText, new ReturnToTitleAction()));
		items.addElement(new MenuItem(Messages.exitLabel, 7));
		GameEngine.showChoice(GameEngine.titleText, items);
	}

	/** The screen moves on by a tick. */
	public void update() {
	}

	/** Takes the input of a tick: runs the soft key that was pressed or tapped. */
	public void handleInput() {
		// Screens that override this call super for the soft keys, as Controller does.
		GameEngine.screenFrame.handleButtons(leftCommand, centerCommand, rightCommand);
	}

	/** The soft-key bar. */
	public void render(Graphics g) {
		GameEngine.screenFrame.drawButtons(g, leftCommand, centerCommand, rightCommand);
	}

	/** A key that types: its key code. */
	public void onInput(int keyCode) {
	}

	/** Called back by a popup menu entry with its id, and by a key press with its key code. */
	public void handleCommand(int id, int arg) {
	}

	/** Called back by a soft key, a prompt or a titled menu entry with its id. */
	public void handleMenuItem(int id, int arg) {
	}
}

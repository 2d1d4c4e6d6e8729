package app.net;

import app.net.DucHuy.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The editor that places a building on the area's map: the direction keys move its cursor over the squares, fire
 * places the building where its square is free, the right soft key goes back to the world.
 */
public final class PlacementScreen extends GameScene {
	private static PlacementScreen instance;
	public static boolean placing;
	public static boolean dragging;
	public int selectedIndex = -1;
	private final MapPoint cursor = new MapPoint();

	public static PlacementScreen getInstance() {
		return instance == null ? instance = new PlacementScreen() : instance;
	}

	private PlacementScreen() {
		rightCommand = new MenuItem(Messages.backText, 1);
	}

	/** Opens the editor on the building, its cursor on the own character's square. */
	public void start(ItemEntry entry) {
		placing = true;
		// Pixels divided by tileSize give the square, e.g. 100 with tileSize 16 is square 6.
		cursor.x = GameMidlet.player.x / GameState.tileSize;
		cursor.y = GameMidlet.player.y / GameState.tileSize;
		// A new centre command each time, so OK places the entry given here.
		centerCommand = new MenuItem(Messages.okLabel, new ConfirmPlacementAction(this, entry));
		enter();
	}

	public static MapPoint cursorOf(PlacementScreen screen) {
		return screen.cursor;
	}

	/** One orientation and one variant for every building of this map. */
	public static int widthOf(PlacementScreen screen) {
		return 0;
	}

	public static int heightOf(PlacementScreen screen) {
		return 0;
	}

	/** Whether the square under the cursor is taken by a building. */
	public static boolean isBlocked(PlacementScreen screen, StageDefinition template) {
		// template is not read, so render passes null.
		return WorldScene.unitAt(screen.cursor.x, screen.cursor.y) != null;
	}

	/** A building of the kind 20 stands in rows of many: the kind the own item makes. */
	public static boolean isStackable(ItemEntry entry) {
		// The first held item with the entry's variant decides; an item not held counts as not
		// stackable.
		for (int i = 0; i < World.items.size(); i++) {
			ItemCount held = (ItemCount) World.items.elementAt(i);
			if (held.id == entry.variant) {
				return held.kind == 20;
			}
		}
		return false;
	}

	public static void setCursor(PlacementScreen screen, int index) {
		screen.selectedIndex = index;
	}

	/** The building stands on the map at once, until the server's list of the area's buildings comes. */
	public void addEntry(ItemEntry entry) {
		Sprite building = new Sprite();
		building.defId = entry.typeId;
		// stats 0 and 1 hold the square, not pixels.
		building.stats[0] = cursor.x;
		building.stats[1] = cursor.y;
		WorldScene.units.addElement(building);
	}

	/** Back to the world once the building is placed. */
	public static void refresh(PlacementScreen screen) {
		// Leaves only once placing is false, which handleMenuItem sets first.
		if (!placing) {
			WorldScene.getInstance().enter();
		}
	}

	public void handleMenuItem(int id, int arg) {
		placing = false;
		refresh(this);
	}

	public void update() {
	}

	public void handleInput() {
		int size = WorldScene.MAP_SIZE / GameState.tileSize;
		// Adding size - 1 instead of subtracting 1 keeps the sum non-negative before %, so left
		// from square 0 wraps to size - 1; both keys together cancel out.
		cursor.x = (cursor.x + (GameEngine.keyStates[6] ? 1 : 0) + (GameEngine.keyStates[4] ? size - 1 : 0)) % size;
		cursor.y = (cursor.y + (GameEngine.keyStates[8] ? 1 : 0) + (GameEngine.keyStates[2] ? size - 1 : 0)) % size;
		WorldScene.centreOn(cursor.x * GameState.tileSize, cursor.y * GameState.tileSize);
		super.handleInput();
	}

	public void render(Graphics g) {
		WorldScene.paintMap(g);
		g.setColor(isBlocked(this, null) ? 0xff0000 : 0xffffff);
		g.drawRect(cursor.x * GameState.tileSize - WorldScene.viewX, cursor.y * GameState.tileSize - WorldScene.viewY, GameState.tileSize - 1, GameState.tileSize - 1);
		GameEngine.resetClip(g);
		super.render(g);
	}
}

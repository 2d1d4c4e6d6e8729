package game;

import game.DucHuy.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The editor that places a building on the area's map: the direction keys move its cursor over the squares, fire
 * places the building where its square is free, the right soft key goes back to the world.
 */
public final class BoardPanel extends HudScreen {
	/** The side of a square of the map. */
	public static final int TILE = 24;
	private static BoardPanel instance;
	public static boolean placing;
	public static boolean dragging;
	public int dragIndex = -1;
	private final Cell cursor = new Cell();

	public static BoardPanel getInstance() {
		return instance == null ? instance = new BoardPanel() : instance;
	}

	private BoardPanel() {
		rightCommand = new MenuEntry(Messages.backLabel, 1);
	}

	/** Opens the editor on the building, its cursor on the own character's square. */
	public void start(Item item) {
		placing = true;
		// Map pixels to squares: x = 100 gives column 4.
		cursor.x = GameMidlet.localPlayer.x / TILE;
		cursor.y = GameMidlet.localPlayer.y / TILE;
		centerCommand = new MenuEntry(Messages.confirmLabel, new PlaceItemAction(this, item));
		enterFullScreen();
	}

	public static Cell cellAt(BoardPanel panel) {
		return panel.cursor;
	}

	/** One orientation and one variant for every building of this map. */
	public static int gridWidth(BoardPanel panel) {
		return 0;
	}

	public static int gridHeight(BoardPanel panel) {
		return 0;
	}

	/** Whether the square under the cursor is taken by a building. */
	public static boolean isOccupied(BoardPanel panel, Level template) {
		return ConstTable.unitAt(panel.cursor.x, panel.cursor.y) != null;
	}

	/** A building of the kind 20 stands in rows of many: the kind the own item makes. */
	public static boolean isStackable(Item item) {
		for (int i = 0; i < BattleManager.items.size(); i++) {
			Troop held = (Troop) BattleManager.items.elementAt(i);
			if (held.name == item.variant) {
				// Only the first held item with the name decides; none at all gives false.
				return held.frameId == 20;
			}
		}
		return false;
	}

	public static void setSelected(BoardPanel panel, int index) {
		panel.dragIndex = index;
	}

	/** The building stands on the map at once, until the server's list of the area's buildings comes. */
	public void placeItem(Item item) {
		Drawable building = new Drawable();
		building.templateId = item.itemId;
		building.coords[0] = cursor.x;
		building.coords[1] = cursor.y;
		ConstTable.units.addElement(building);
	}

	/** Back to the world once the building is placed. */
	public static void refresh(BoardPanel panel) {
		// Does nothing while placing is still set.
		if (!placing) {
			ConstTable.getInstance().enterFullScreen();
		}
	}

	public void onKeyPressed(int id, int arg) {
		// Any soft key ends placing, so refresh goes back to the world.
		placing = false;
		refresh(this);
	}

	public void updateLogic() {
	}

	public void update() {
		int size = ConstTable.MAP_SIZE / TILE;
		// Adding size - 1 steps left and wraps to the last column.
		cursor.x = (cursor.x + (Game.keyStates[6] ? 1 : 0) + (Game.keyStates[4] ? size - 1 : 0)) % size;
		cursor.y = (cursor.y + (Game.keyStates[8] ? 1 : 0) + (Game.keyStates[2] ? size - 1 : 0)) % size;
		// Keeps the cursor's square near the middle of the screen.
		ConstTable.viewX = cursor.x * TILE - Game.screenWidth / 2;
		ConstTable.viewY = cursor.y * TILE - Game.bottomY / 2;
		super.update();
	}

	public void paint(Graphics g) {
		ConstTable.getInstance().paintMap(g);
		// Red over a taken square, white over a free one.
		g.setColor(isOccupied(this, null) ? 0xff0000 : 0xffffff);
		g.drawRect(cursor.x * TILE - ConstTable.viewX, cursor.y * TILE - ConstTable.viewY, TILE - 1, TILE - 1);
		Game.resetClip(g);
		super.paint(g);
	}
}

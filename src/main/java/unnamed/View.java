package unnamed;

import DucHuy.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The editor that places a building on the area's map: the direction keys move its cursor over the squares, fire
 * places the building where its square is free, the right soft key goes back to the world.
 */
public final class View extends GameScreen {
	/** The side of a square of the map. */
	public static final int TILE = 24;
	private static View instance;
	public static boolean placing;
	public static boolean dragging;
	public int selectedIndex = -1;
	private final Cursor cursor = new Cursor();
	private Building building;

	public static View getInstance() {
		return instance == null ? instance = new View() : instance;
	}

	private View() {
		rightCommand = new MenuItem(Strings.cancelLabel, 1);
	}

	/** Opens the editor on the building, its cursor on the own character's square. */
	public void start(Building building) {
		this.building = building;
		placing = true;
		// The pixel position divided by TILE gives the square: x 50 is square 2.
		cursor.x = GameMidlet.player.x / TILE;
		cursor.y = GameMidlet.player.y / TILE;
		// The centre command is built again for each building.
		centerCommand = new MenuItem(Strings.select, new PlaceItemAction(this, building));
		enter();
	}

	public static Cursor getCursor(View view) {
		return view.cursor;
	}

	/** One orientation and one variant for every building of this map. */
	public static int getOrientation(View view) {
		return 0;
	}

	public static int getVariant(View view) {
		return 0;
	}

	/** Whether the square under the cursor is taken by a building. */
	public static boolean isBlocked(View view, EntityTemplate template) {
		// The template is not looked at, so paint can pass null. Only whether any unit stands on
		// the square counts.
		return GameEngine.unitAt(view.cursor.x, view.cursor.y) != null;
	}

	/** A building of the kind 20 stands in rows of many. */
	public static boolean isStackable(Building building) {
		return building.kind == 20;
	}

	public static void setSelection(View view, int index) {
		view.selectedIndex = index;
	}

	/** The building stands on the map, where the server's list puts it. */
	public void placeBuilding(Building building) {
		building.position[0] = cursor.x;
		building.position[1] = cursor.y;
	}

	/** Back to the world once the building is placed. */
	public static void refresh(View view) {
		// Goes back only once placing is cleared; while it is set, this does nothing.
		if (!placing) {
			GameEngine.getInstance().enter();
		}
	}

	public void onCommand(int id, int arg) {
		// Any command, not only cancel, clears placing, so the refresh that follows always goes
		// back.
		placing = false;
		refresh(this);
	}

	public void update() {
	}

	public void handleInput() {
		int size = GameEngine.MAP_SIZE / TILE;
		// Adding size - 1 steps back one square without going negative. With size 10, left from 0
		// gives 9, and right from 9 wraps to 0. Pressing both keys cancels out.
		cursor.x = (cursor.x + (Game.keys[6] ? 1 : 0) + (Game.keys[4] ? size - 1 : 0)) % size;
		cursor.y = (cursor.y + (Game.keys[8] ? 1 : 0) + (Game.keys[2] ? size - 1 : 0)) % size;
		// The view follows the cursor and can go negative near the map's edges.
		MapView.viewX = cursor.x * TILE - Game.screenWidth / 2;
		MapView.viewY = cursor.y * TILE - Game.bottomY / 2;
		super.handleInput();
	}

	public void paint(Graphics g) {
		GameEngine.getInstance().paintMap(g);
		// Red over a taken square, white over a free one.
		g.setColor(isBlocked(this, null) ? 0xff0000 : 0xffffff);
		// TILE - 1 keeps the outline inside the square's 24 pixels.
		g.drawRect(cursor.x * TILE - MapView.viewX, cursor.y * TILE - MapView.viewY, TILE - 1, TILE - 1);
		super.paint(g);
		Game.paintPopups(g);
	}
}

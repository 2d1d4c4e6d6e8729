package unnamed;

import java.util.Vector;

/**
 * The farm on show: whose it is, its grid slots, its units, its store and what it crafts. The server answers the
 * requests it sends; what it keeps of the own farm lets the bot show it again without loading it.
 */
public final class World {
	private static World instance;
	public static int userId;
	public static int ownerId;
	public static Vector slots = new Vector();
	public static Vector players = new Vector();
	public static Vector stock = new Vector();
	public static Vector assets = new Vector();
	/** The own character's items, as the server last sent them. */
	public static Vector tasks = new Vector();
	public static short craftId;
	public static int craftState;
	public static int panel;
	/** The farm's entries, whose values make the hash kept with the login. */
	public Vector items = new Vector();

	public static World getInstance() {
		return instance == null ? instance = new World() : instance;
	}

	public static void sleep(int millis) {
		// An interruption ends the sleep early and raises no error.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/** The farm in one line: whose it is, its units, its slots and its store. */
	public static String getStatusText() {
		// User 7 with 2 units, 9 slots and 3 items gives "7:2/9/3".
		return userId + ":" + players.size() + "/" + slots.size() + "/" + stock.size();
	}

	/** Asks the server for the farm of the user. */
	public void load(int user, boolean own) {
		// -1 marks the farm as awaited until the server answers.
		GameStatus.state = -1;
		EventBus.getInstance().request(EventBus.LOAD, user, own ? 1 : 0);
	}

	/** Shows the kept farm again. */
	public void restore(int user, Vector slots, Vector players, Vector stock, Vector assets, short craftId, int craftState) {
		// A restored farm is always the user's own, so the viewer and the owner match.
		userId = ownerId = user;
		World.slots = slots;
		World.players = players;
		World.stock = stock;
		World.assets = assets;
		World.craftId = craftId;
		World.craftState = craftState;
		// Sets state 24 straight away, without asking the server.
		GameStatus.state = 24;
	}

	/** Moves the unit of a slot to another slot (-1: back to the store). */
	public void moveSlot(int from, int to) {
		EventBus.getInstance().request(EventBus.MOVE, from, to);
	}

	/** Collects what every unit of the farm has made. */
	public void collectAll() {
		for (int i = 0; i < players.size(); i++) {
			// Sends one request for each unit, by its slot.
			EventBus.getInstance().collect(userId, ((Player) players.elementAt(i)).slot);
		}
	}

	/** Asks the server for the slots of the farm on show. */
	public static void refreshSlots() {
		EventBus.getInstance().request(EventBus.SLOTS, userId, 0);
	}

	public void updateSlot(Point slot, int state) {
		// The slot is deselected whatever its new state.
		slot.state = state;
		slot.selected = false;
	}

	/** Whether an item can go on one more slot: the store holds it and the farm has a slot for it. */
	public static boolean canPlace(short itemId, int slotCount) {
		Task held = findItem(itemId);
		// slotCount may equal width * width: with width 3, up to 9.
		return held != null && held.count > 0 && slotCount <= GameStatus.width * GameStatus.width;
	}

	public static Task findItem(int id) {
		return find(stock, id);
	}

	public static Task findMaterial(int id) {
		return find(assets, id);
	}

	private static Task find(Vector tasks, int id) {
		for (int i = 0; i < tasks.size(); i++) {
			Task task = (Task) tasks.elementAt(i);
			// Returns the first match. task.id is a short, so an id above 32767 never matches.
			if (task.id == id) {
				return task;
			}
		}
		// null when nothing matches; canPlace treats that as no.
		return null;
	}

	/** Asks the server for the state of the craft in progress. */
	public void prepareCraft() {
		EventBus.getInstance().request(EventBus.CRAFT_STATE, userId, craftId);
	}

	/** Opens the editor on a building made of the store's item. */
	public void select(short id, int type) {
		Building building = new Building();
		// The type and the template take the same item id.
		building.typeId = building.templateId = id;
		building.kind = type;
		View.getInstance().start(building);
	}

	public void openPanel(int panel) {
		World.panel = panel;
	}

	/** Asks the server to take the character to a place of the map. */
	public static void requestAction(int mapId) {
		EventBus.getInstance().request(EventBus.ACTION, mapId, 0);
	}
}

package game;

import java.util.Vector;

/**
 * The farm on show: whose it is, its grid slots, its units, its store and what it crafts. The server answers the
 * requests it sends; what it keeps of the own farm lets the bot show it again without loading it.
 */
public final class PlayerData {
	private static PlayerData instance;
	public static int ownerId;
	/** The farm's owner as the add-on's settings name it. */
	public static int ownerName;
	public static Vector units = null;
	public static Vector orders = new Vector();
	public static Vector primaryInfo = new Vector();
	public static Vector secondaryInfo = new Vector();
	public static short bonusId;
	public static int bonusState;
	public static int view;

	public static PlayerData getInstance() {
		return instance == null ? instance = new PlayerData() : instance;
	}

	/** The farm in one line: whose it is, its units, its slots and its store. */
	public static String getStatus() {
		// Example: "7:3/12/5" is owner 7, 3 orders, 12 units and 5 stacks. Units that are null
		// count as 0.
		return ownerId + ":" + orders.size() + "/" + (units == null ? 0 : units.size()) + "/" + primaryInfo.size();
	}

	/** Asks the server for the farm of the user. */
	public void open(int user, boolean own) {
		// The scene stays -1 until load sets it to 24.
		DisplayMetrics.sceneId = -1;
		ServerCommands.getInstance().request(ServerCommands.LOAD, user, own ? 1 : 0);
	}

	/** Shows the kept farm again. */
	public void load(int user, Vector units, Vector orders, Vector store, Vector materials, short bonusId, int bonusState) {
		// ownerName takes the same int as ownerId.
		ownerId = ownerName = user;
		PlayerData.units = units;
		PlayerData.orders = orders;
		primaryInfo = store;
		secondaryInfo = materials;
		PlayerData.bonusId = bonusId;
		PlayerData.bonusState = bonusState;
		DisplayMetrics.sceneId = 24;
	}

	/** Moves the unit of a slot to another slot (-1: back to the store). */
	public void act(int from, int to) {
		ServerCommands.getInstance().request(ServerCommands.MOVE, from, to);
	}

	/** Collects what every unit of the farm has made. */
	public void commit() {
		// One COLLECT goes out per order, in the list's order. The byte cast turns a slot past 127
		// negative.
		for (int i = 0; i < orders.size(); i++) {
			ServerCommands.getInstance().sendOrder(ownerId, (byte) ((Order) orders.elementAt(i)).slot);
		}
	}

	/** Asks the server for the slots of the farm on show. */
	public static void update() {
		ServerCommands.getInstance().request(ServerCommands.SLOTS, ownerId, 0);
	}

	/**
	 * Applying a state always drops the unit's selection.
	 */
	public void applyUnit(Unit unit, int state) {
		unit.state = state;
		unit.selected = false;
	}

	/** Whether an item can go on one more slot: the store holds it and the farm has a slot for it. */
	public static boolean canPlace(short itemId, int slotCount) {
		Troop held = findItem(itemId);
		// The grid is square: with 4 columns, a slot count up to 16 passes. A stack with count 0
		// refuses.
		return held != null && held.count > 0 && slotCount <= DisplayMetrics.columns * DisplayMetrics.columns;
	}

	public static Troop findItem(short id) {
		return find(primaryInfo, id);
	}

	public static Troop findSpecialItem(short id) {
		return find(secondaryInfo, id);
	}

	/**
	 * Linear search on name, where the first match wins. Null when no stack has the id.
	 */
	private static Troop find(Vector stacks, int id) {
		for (int i = 0; i < stacks.size(); i++) {
			Troop stack = (Troop) stacks.elementAt(i);
			if (stack.name == id) {
				return stack;
			}
		}
		return null;
	}

	/** Asks the server for the state of the craft in progress. */
	public void checkBonus() {
		ServerCommands.getInstance().request(ServerCommands.CRAFT_STATE, ownerId, bonusId);
	}

	public void setView(int view) {
		PlayerData.view = view;
	}

	/** Asks the server to take the character to a place of the map. */
	public static void enter(int mapId) {
		// The second value is always 0.
		ServerCommands.getInstance().request(ServerCommands.ACTION, mapId, 0);
	}
}

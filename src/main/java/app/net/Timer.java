package app.net;

import java.util.Vector;

/**
 * The farm on show: whose it is, its plots, its units, its store and what it crafts. The server answers the requests it
 * sends; what it keeps of the own farm lets the bot show it again without loading it. Also the pause of the threads.
 */
public final class Timer {
	private static Timer instance;
	public static int playerId;
	/** The farm's owner as the add-on's settings name it. */
	public static int targetId;
	public static Vector units = null;
	public static Vector entities = new Vector();
	/** The store and the materials. */
	public static Vector saveX = new Vector();
	public static Vector saveY = new Vector();
	public static short rewardId;
	public static int rewardState;
	public static int phase;

	public static Timer getInstance() {
		return instance == null ? instance = new Timer() : instance;
	}

	public static void sleep(int millis) {
		try {
			// An interrupt is swallowed, so the pause may end early.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/** The farm in one line: whose it is, its units, its plots and its store. */
	public String getSessionName() {
		// For example "7:3/0/2": the player, then the entities, units and store stacks. A null
		// units counts as 0.
		return playerId + ":" + entities.size() + "/" + (units == null ? 0 : units.size()) + "/" + saveX.size();
	}

	/** Asks the server for the farm of the user. */
	public void load(int user, boolean own) {
		GameStatus.status = -1;
		ServerCommands.getInstance().request(ServerCommands.LOAD, user, own ? 1 : 0);
	}

	/** Shows the kept farm again. */
	public void restore(int user, Vector units, Vector entities, Vector store, Vector materials, short rewardId, int rewardState) {
		// The kept farm becomes both the one shown and the one targeted.
		playerId = targetId = user;
		Timer.units = units;
		Timer.entities = entities;
		saveX = store;
		saveY = materials;
		Timer.rewardId = rewardId;
		Timer.rewardState = rewardState;
		GameStatus.status = 24;
	}

	/** Moves the unit of a slot to another slot (-1: back to the store). */
	public void setState(int from, int to) {
		ServerCommands.getInstance().request(ServerCommands.MOVE, from, to);
	}

	/** Collects what every unit of the farm has made. */
	public void flush() {
		for (int i = 0; i < entities.size(); i++) {
			// Sends one request per working unit. The slot is cut to a byte, so slot 200 goes out
			// as -56.
			ServerCommands.getInstance().requestDelete(playerId, (byte) ((WorldEntity) entities.elementAt(i)).slot);
		}
	}

	/** Asks the server for the plots of the farm on show. */
	public static void reset() {
		ServerCommands.getInstance().request(ServerCommands.SLOTS, playerId, 0);
	}

	public void returnUnit(Unit plot, int state) {
		plot.state = state;
		// Clears the selection along with the new state.
		plot.selected = false;
	}

	/** Whether an item can go on one more plot: the store holds it and the farm has a plot for it. */
	public static boolean hasSpace(short itemId, int plotCount) {
		ItemCount held = findItemSmall(itemId);
		// The plot count may go up to gridWidth squared: with gridWidth 4, up to 16 plots.
		return held != null && held.count > 0 && plotCount <= GameStatus.gridWidth * GameStatus.gridWidth;
	}

	public static ItemCount findItemSmall(int id) {
		return find(saveX, id);
	}

	public static ItemCount findItemLarge(int id) {
		return find(saveY, id);
	}

	private static ItemCount find(Vector stacks, int id) {
		for (int i = 0; i < stacks.size(); i++) {
			ItemCount stack = (ItemCount) stacks.elementAt(i);
			// The first stack with the id wins; null when there is none.
			if (stack.id == id) {
				return stack;
			}
		}
		return null;
	}

	/** Asks the server for the state of the craft in progress. */
	public void collectReward() {
		ServerCommands.getInstance().request(ServerCommands.CRAFT_STATE, playerId, rewardId);
	}

	public void setPhase(int phase) {
		Timer.phase = phase;
	}

	/** Asks the server to take the character to a place of the map. */
	public static void enterStage(int mapId) {
		ServerCommands.getInstance().request(ServerCommands.ACTION, mapId, 0);
	}
}

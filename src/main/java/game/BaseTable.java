package game;

import java.util.Hashtable;

/** The templates of the units and items and the recipes of the crafts, by id, as the server sends them. */
public final class BaseTable {
	public static Hashtable levels = new Hashtable();
	public static Hashtable rewards = new Hashtable();

	/** The template of the id; a nameless one where the server sent none. */
	public static Level getLevel(int id) {
		// The new template is stored, so later lookups of the id return this same object.
		Level level = (Level) levels.get(new Integer(id));
		if (level == null) {
			level = new Level();
			level.id = id;
			levels.put(new Integer(id), level);
		}
		return level;
	}

	/** The recipe of the craft; one that takes nothing where the server sent none. */
	public static RewardSpec getReward(short id) {
		// Keys are Integer even for a short id; a Short key would never match.
		RewardSpec reward = (RewardSpec) rewards.get(new Integer(id));
		// The fallback is not stored: each miss returns a fresh RewardSpec.
		return reward != null ? reward : new RewardSpec();
	}
}

package app.net;

import java.util.Hashtable;

/** The definitions of the units and items and the recipes of the crafts, by id, as the server sends them. */
public final class DefinitionStore {
	public static Hashtable definitions = new Hashtable();
	public static Hashtable rewards = new Hashtable();

	/** The definition of the id; a nameless one where the server sent none. */
	public static StageDefinition get(int id) {
		StageDefinition definition = (StageDefinition) definitions.get(new Integer(id));
		// A missing id gets an empty definition, which is stored, so later calls return the same
		// object.
		if (definition == null) {
			definition = new StageDefinition();
			definitions.put(new Integer(id), definition);
		}
		return definition;
	}

	/** The recipe of the craft; one that takes nothing where the server sent none. */
	public static RewardSpec findReward(short id) {
		// The short id is boxed as an Integer, the key type the table is read with.
		RewardSpec reward = (RewardSpec) rewards.get(new Integer(id));
		// The default recipe is not stored; each call makes a new one.
		return reward != null ? reward : new RewardSpec();
	}
}

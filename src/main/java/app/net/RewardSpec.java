package app.net;

/** A recipe: the ids of what it takes and how many of each. */
public final class RewardSpec {
	/**
	 * Parallel arrays: itemCounts[i] is how many of itemIds[i]; both start empty.
	 */
	public short[] itemIds = new short[0];
	public int[] itemCounts = new int[0];
}

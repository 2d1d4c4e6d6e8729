package unnamed;

/** A recipe: the ids of what it takes and how many of each. */
public final class RewardSpec {
	/**
	 * Both start empty rather than null and match by index: amounts[i] of ids[i].
	 */
	public int[] ids = new int[0];
	public int[] amounts = new int[0];
}

package game;

/** A unit of the character's on the result panel: its group and its icon. */
public final class UnitInfo {
	/**
	 * Both start at 0 until filled.
	 */
	public int group;
	public int iconId;
}

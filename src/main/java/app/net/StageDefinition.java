package app.net;

/** The character walking behind the login box (where it stands: x, targetX), or a unit's definition (its label and how long it works, in minutes). */
public final class StageDefinition {
	public int x;
	public int targetX;
	/**
	 * Starts empty, so a label read before it is set is not null.
	 */
	public String label = "";
	public int lifetime;
}

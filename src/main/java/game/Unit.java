package game;

/** A cell of the farm grid and what stands on it. */
public final class Unit {
	public int row;
	public int col;
	public short tile;
	public int itemId;
	public int state;
	/**
	 * PlayerData.applyUnit clears it whenever it applies a state.
	 */
	public boolean selected;
}

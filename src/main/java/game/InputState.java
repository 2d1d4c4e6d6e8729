package game;

/** The keys held down (a bit for each index of Game.keyStates) and whether the pointer is dragging. */
public final class InputState {
	/**
	 * Holds the index of the last key pressed; a key release sets it back to 0.
	 */
	public int heldKey;
	public boolean dragging;
}

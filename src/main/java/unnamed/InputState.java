package unnamed;

/** The keys held down (a bit for each index of Game.keys) and whether the pointer is dragging. */
public final class InputState {
	public int keyStates;
	public boolean dragging;
}

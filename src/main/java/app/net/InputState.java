package app.net;

/** The keys held down (a bit for each index of GameEngine.keyStates) and whether the pointer is dragging. */
public final class InputState {
	/**
	 * MainCanvas stores the index of the last pressed key here and 0 on release.
	 */
	public int keyState;
	public boolean dragging;
}

package app.net;

/** A command: what a menu entry, a soft key or a confirmation runs. */
public interface Action {
	/**
	 * Run when its menu entry, soft key or confirmation is chosen.
	 */
	void execute();
}

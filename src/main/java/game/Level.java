package game;

/** The template of a unit or an item: its name and how long it works, in minutes. */
public final class Level {
	public int id;
	/**
	 * The server's item and building lists overwrite this name for each template they send.
	 */
	public String name = "";
	public int duration;
}

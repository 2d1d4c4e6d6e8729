package app.net;

/** The owners the bot leaves alone: the list of the loaded configuration. */
public final class BlockList {
	private static BlockList instance;

	public static BlockList getInstance() {
		return instance == null ? instance = new BlockList() : instance;
	}

	public boolean isBlocked(String key) {
		// Matches the key exactly against Recovery.entries as loaded there.
		return Recovery.entries.contains(key);
	}
}

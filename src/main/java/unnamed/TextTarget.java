package unnamed;

/** What takes the line typed on the chat screen. */
public interface TextTarget {
	/**
	 * Called with the whole typed line.
	 */
	void submit(String text);
}

package game;

/** Takes the text of the chat line. */
public interface TextListener {
	/**
	 * Each call passes the line's whole text.
	 */
	void receive(String text);
}

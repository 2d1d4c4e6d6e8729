package app.net;

/** Takes the text of the chat line. */
public interface TextListener {
	/**
	 * The text arrives as typed; WorldScene sends it on to the server.
	 */
	void onText(String text);
}

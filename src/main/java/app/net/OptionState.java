package app.net;

/** The build's name told to the server, and the map the own character is to be taken to next. */
public final class OptionState {
	private static OptionState instance;
	public static String value = "";
	public int index;
	public int level;

	public static OptionState getInstance() {
		// Created on first use without locking; instance() hands back the same object.
		return instance == null ? instance = new OptionState() : instance;
	}

	public static OptionState instance() {
		return getInstance();
	}
}

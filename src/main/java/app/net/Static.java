package app.net;

import java.util.Vector;

/** The class registry: each class registers its number when it is first loaded. */
public final class Static {
	public static Vector registered = new Vector();

	public static void regClass(int number) {
		// Numbers are kept in load order, and a repeated number is kept again.
		registered.addElement(new Integer(number));
	}

	/** A string table of the given size whose strings are empty, for a table whose encoded literal is empty. */
	public static String[] blank(int size) {
		String[] table = new String[size];
		for (int i = 0; i < size; i++) {
			table[i] = "";
		}
		return table;
	}

	/** The chunk of an encoded string table at from; empty past the end of an empty literal. */
	public static String chunk(String data, int from, int length) {
		// Only a start past the end gives an empty chunk; a chunk that begins inside the string
		// and runs past its end throws.
		return from < data.length() ? data.substring(from, from + length) : "";
	}
}

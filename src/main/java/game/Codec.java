package game;

/**
 * The three steps that turn an encoded setting name into text. The encoding is hidden, as the string tables are, so
 * the steps pass the text on as it is and decode nothing.
 */
public final class Codec {
	/**
	 * Each step returns the very string it is given, so null passes through as null and the steps
	 * may run in any order.
	 */
	public static String unwrap(String text) {
		return text;
	}

	public static String unmask(String text) {
		return text;
	}

	public static String decode(String text) {
		return text;
	}

	public static String decrypt(String text) {
		return text;
	}

	public static String toText(String text) {
		return text;
	}
}

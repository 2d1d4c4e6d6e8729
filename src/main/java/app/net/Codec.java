package app.net;

/**
 * The steps that turn an encoded setting name or text into text. The encoding is hidden, as the string tables are, so
 * the steps pass the text on as it is and decode nothing.
 */
public final class Codec {
	/**
	 * Each step passes its input through unchanged. fromHex gives the text's bytes in the default
	 * encoding, not parsed hex.
	 */
	public static byte[] fromHex(String text) {
		return text.getBytes();
	}

	public static byte[] decrypt(byte[] data) {
		return data;
	}

	public static String toText(byte[] data) {
		return new String(data);
	}

	public static char[] toChars(String text) {
		return text.toCharArray();
	}

	public static char[] unmix(char[] chars) {
		return chars;
	}

	public static String fromChars(char[] chars) {
		return new String(chars);
	}
}

/*
 * Turns the last two typed characters of a text into one composed character, using string tables
 * unpacked once when the class loads. initStatics fills table from two packed strings and builds
 * the alphabet and altChars rows from its entries; decodeText reads those rows and picks one by
 * variant. clears drops every table, so initStatics must run again before decodeText is next
 * called.
 */
package app.net;

public final class StringTable {
	
	private static String[] alphabet;
	private static String[] altChars;
	public static int variant;
	static int counter;
	private static String[] table;
	
	static {
		Static.regClass(133);
		initStatics();
	}
	
	// Unpacks the two encoded tables into table, then picks the alphabet and alternate character rows.
	public static void initStatics() {
		// Nine slots, filled in order: the chunks of the first packed string, then those of the
		// second.
		String[] decoded = Static.blank(9);
		int index = 0;
		String strings = "";
		int max = strings.length();
		int step = 14;
		int idx = -1;
		outer:
		while (true) {
			idx += 1;
			String part = Static.chunk(strings, idx, step);
			int block = -1;
			while (true) {
				String str = xorToString(toXorChars(part));
				switch (block) {
				case 0:
					decoded[index++] = str;
					// The character right after each chunk gives the length of the next chunk, so
					// idx moves past the chunk and reads that length.
					if ((idx += step) < max) {
						step = strings.charAt(idx);
						break;
					}
					StringTable.table = decoded;
					
					alphabet = new String[] { table[1], table[5] };
					altChars = new String[] { table[8], table[4] };
					return;
				default:
					decoded[index++] = str;
					if ((idx += step) < max) {
						step = strings.charAt(idx);
						continue outer;
					}
					// second packed string
					strings = "";
					max = strings.length();
					step = 24;
					idx = -1;
					break;
				}
				idx += 1;
				part = Static.chunk(strings, idx, step);
				block = 0;
			}
		}
	}
	
	public static String decodeText(String text) {
		// Only variants 1 and 2 compose; any other variant, or empty text, comes back unchanged.
		if ((variant != 1) && (variant != 2) || (text.length() <= 0)) {
			return text;
		}
		if (text.length() < 2) {
			return text;
		}
		String tail = text.substring(text.length() - 2, text.length());
		// For i under 14, the pair table[3][i] followed by altChars[variant-1][i] is tried first;
		// each i then tries table[7][i] followed by each letter of the alphabet row.
		for (int i = 0; i < 24; i++) {
			StringBuffer result = new StringBuffer();
			StringBuffer tmp = new StringBuffer();
			if (i < 14) {
				tmp.append(table[3].charAt(i));
				tmp.append(altChars[variant - 1].charAt(i));
				if (tail.equals(tmp.toString())) {
					result.append(table[0].charAt(i));
					text = new StringBuffer(text.substring(0, text.length() - 2)).append(result.toString()).toString();
					// A 'u' left just before 'ơ' is replaced, the two together, by table[6].
					if ((text.length() >= 2) && (text.charAt(text.length() - 1) == 'ơ') && (text.charAt(text.length() - 2) == 'u')) {
						text = new StringBuffer(text.substring(0, text.length() - 2)).append(table[6]).toString();
					}
					return text;
				}
			}
			for (int j = 0; j < alphabet[(variant - 1)].length(); j++) {
				tmp = new StringBuffer();
				tmp.append(table[7].charAt(i));
				tmp.append(alphabet[(variant - 1)].charAt(j));
				if (!tail.equals(tmp.toString())) {
					continue;
				}
				result = new StringBuffer();
				// table[2] is laid out row by row: with an alphabet row of length L, i=2 and j=1
				// read index 2L+1.
				result.append(table[2].charAt(i * alphabet[(variant - 1)].length() + j));
				return new StringBuffer(text.substring(0, text.length() - 2)).append(result.toString()).toString();
			}
		}
		return text;
	}
	
	// A single character is pre-masked before the positional XOR.
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] = ((char) (c[0] ^ 0x45));
		}
		return c;
	}
	
	// XORs each character with a key that repeats every 7 positions.
	private static String xorToString(char[] c) {
		int length = c.length;
		int i = 0;
		while (length > i) {
			c[i] = ((char) (c[i] ^ (i % 7 == 0 ? 'I' : (i % 7 == 1 ? '#' : (i % 7 == 2 ? '^' : (i % 7 == 3 ? '!' : (i % 7 == 4 ? '+' : (i % 7 == 5 ? '\027' : 'E'))))))));
			i++;
		}
		return new String(c);
	}
	
	public static void clears() {
		alphabet = null;
		altChars = null;
		variant = 0;
		counter = 0;
		table = null;
	}
}

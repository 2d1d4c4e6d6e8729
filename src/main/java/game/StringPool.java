/*
 * Builds a shared pool of strings when the class loads. fillTables walks two packed source strings
 * chunk by chunk, XOR-decodes each chunk into the private table, then copies chosen table entries
 * into the public named arrays that other code reads directly. select also reads table, so it
 * needs fillTables to have run and clears not to have run since. split, replace and digitsOf are
 * separate string helpers that use only their arguments.
 */
package game;

import java.util.Vector;

public final class StringPool {

    /**
     * Each array is rebuilt by fillTables and set to null by clears. All readers share the same
     * array objects, so writing an element changes it for every caller.
     */
    public static String[] keyNames;
    public static String[] labelNames;
    public static String[] fieldNames;
    public static String[] headerNames;
    public static String[] formatNames;
    public static String[] stateNames;
    public static String[] symbolNames;
    public static String[] pairNames;
    public static String[] colorNames;
    public static String[] sizeNames;
    public static String[] separators;
    public static String[] prefixNames;
    public static String[] suffixNames;
    public static String[] messageNames;
    public static String[] titleNames;
    public static String[] lineNames;
    public static String[] helpNames;
    public static String[] menuNames;
    public static String[] errorNames;
    public static String[] unitNames;
    public static String[] optionNames;
    public static String[] sectionNames;
    public static String[] marginNames;
    public static String[] iconNames;
    public static String[] toolNames;
    public static String[] pageNames;

    /**
     * Holds every decoded chunk in decode order, first source then second. The named arrays and
     * select index into it, and the highest index read is 130.
     */
    private static String[] table;

    static {
        Static.regClass(128);
        // Runs during class initialization, so the public arrays are filled before any other
        // static member of this class is used.
        fillTables();
    }

    // The string table is packed as length-prefixed, XOR-encoded chunks in two source strings.
    public static void fillTables() {
        String[] words = Static.blank(131);
        int wordFill = 0;
        String str = "";
        // tpIdx is the length of the chunk about to be read. The first chunk of each source has a
        // fixed length (12 here, 10 for the second source), and each later length is the character
        // stored right after the previous chunk.
        int tpLimit = "".length();
        char tpIdx = '\f';
        int tpPos = -1;
        outer:
        while (true) {
            tpPos++;
            String chunk = Static.chunk(str, tpPos, tpIdx);
            // Phase -1 means the first source is being read, which the default branch handles.
            // Phase 0 means the second source, and when it runs out the named arrays are built.
            int phase = -1;
            while (true) {
                String decoded = decode(unmaskShort(chunk));
                switch (phase) {
                    case 0: {
                        words[wordFill++] = decoded;
                        // Adding the chunk length puts tpPos on the next length character, and the
                        // tpPos++ before the next chunk call steps past it. Example: a 12-char
                        // chunk at 0 leaves tpPos at 12, the length is read at 12 and the next
                        // chunk starts at 13.
                        if ((tpPos += tpIdx) < tpLimit) {
                            tpIdx = str.charAt(tpPos);
                            break;
                        }

                        // words is complete only here, so table is published just before the
                        // arrays that index into it are built.
                        table = words;

                        // Callers reach these strings by their position within each array, so
                        // reordering entries here changes what every reader gets.
                        keyNames = new String[]{table[0x5D], table[17], table[0x5E], table[0x69], table[0x53]};
                        labelNames = new String[]{table[0x14], table[0x38], table[0x6D], table[0x22], table[0x3B],
                                table[0x1C], table[0x34], table[0x12]};
                        fieldNames = new String[]{table[0x71], table[11], table[0x36], table[0x16], table[0x27],
                                table[0x3C], table[0x50], table[0x1D], table[7], table[0x7F], table[0x15]};
                        headerNames = new String[]{table[4], table[0x65], table[24], table[0x23], table[0x7B]};
                        formatNames = new String[]{table[0x76], table[0x5B], table[9], table[0x81]};
                        stateNames = new String[]{table[0x74], table[0x10], table[0x58], table[0x6F]};
                        symbolNames = new String[]{table[0x62], table[0x39], table[0x2D], table[0x51],
                                table[0x7E], table[0x3D], table[2], table[0x79], table[0x21]};
                        pairNames = new String[]{table[1], table[36]};
                        colorNames = new String[]{table[0x77], table[0x4C], table[0x61], table[0x59]};
                        sizeNames = new String[]{table[0x3A], table[19], table[0x37]};
                        separators = new String[]{"\n", "", "", ""};
                        prefixNames = new String[]{table[0x4F], table[0x72], table[0x7C], table[0x1E]};
                        suffixNames = new String[]{table[15], table[0x63], table[0x4B], table[0x49]};
                        messageNames = new String[]{table[0x66], table[0x80], table[0x2F], table[0x44],
                                table[5], table[0x7D], table[0x56], table[0x30], table[0x29],
                                table[0x55], table[0x6A], table[0x40], table[38], "", table[0x3F]};
                        titleNames = new String[]{table[10], table[0x3E]};
                        lineNames = new String[]{table[12], table[0x43], table[0x2C]};
                        helpNames = new String[]{table[0x73], table[0x1F]};
                        String[] spareNames = {table[14], table[70], table[130], table[87], table[100]};
                        menuNames = new String[]{table[0x7A], table[0x6E], table[0x67], table[0x19],
                                table[0x42], table[0x4D]};
                        errorNames = new String[]{table[0x2B], table[3], table[0x2A], table[0x47],
                                table[6], table[0x25], table[0x68], table[0x75]};
                        unitNames = new String[]{table[0x41], table[0xD], table[0x2E], table[0x48]};
                        optionNames = new String[]{table[0x5F], table[0x20], table[0x1B], table[8]};
                        sectionNames = new String[]{table[0x78], table[0x45], table[0x60], table[0x4E],
                                table[0]};
                        marginNames = new String[]{table[0x32], table[0x35]};
                        iconNames = new String[]{table[0x17], table[0x1A], table[0x33]};
                        toolNames = new String[]{table[0x5A], table[0x4A], table[0x54], table[0x6B],
                                table[0x28], table[0x6C], table[0x52]};
                        pageNames = new String[]{table[0x31]};
                        return;
                    }
                    default:
                        words[wordFill++] = decoded;
                        if ((tpPos += tpIdx) < tpLimit) {
                            tpIdx = str.charAt(tpPos);
                            continue outer;
                        }
                        // The first source is exhausted, so reading switches to the second. tpPos
                        // is reset to -1 so that the increment below makes it 0.
                        str = "";
                        tpLimit = "".length();
                        tpIdx = '\n';
                        tpPos = -1;
                        break;
                }
                tpPos++;
                chunk = Static.chunk(str, tpPos, tpIdx);
                phase = 0;
            }
        }
    }

    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        String delimiter = separator;
        // An empty separator cannot be searched for, so the whole input comes back as a single
        // element.
        if (delimiter.length() == 0) return new String[] { s };
        // Appending a final delimiter lets the loop catch the last piece. Example: "a,b" with ","
        // becomes "a,b," and yields ["a","b"]. "a,,b" yields ["a","","b"], and "a,b," gives no
        // trailing empty element.
        if (!s.endsWith(delimiter)) {
            s = new StringBuffer(s).append(delimiter).toString();
        }

        int start = 0;

        for (int index = s.indexOf(delimiter); index != -1; index = s.indexOf(delimiter, start)) {
            parts.addElement(s.substring(start, index));
            start = index + delimiter.length();
        }

        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String replace(String source, String target, String replacement) {
        // An empty target would match at every position without advancing, so the source is
        // returned unchanged.
        if (target.length() == 0) return source;
        int start = 0;
        StringBuffer buffer = new StringBuffer();
        int index;
        // Matches are found left to right and do not overlap. Example: replace("aaa","aa","b")
        // gives "ba".
        for (; (index = source.indexOf(target, start)) != -1; start = index + target.length()) {
            buffer.append(source.substring(start, index));
            buffer.append(replacement);
        }
        buffer.append(source.substring(start));
        return buffer.toString();
    }

    /**
     * Returns one of two fixed table entries. It throws NullPointerException if clears has run
     * since the last fillTables.
     */
    public static String select(boolean condition) {
        String tableResult;
        if (condition) {
            tableResult = table[0x5C];
            return tableResult;
        }

        tableResult = table[0x70];
        return tableResult;
    }

    /**
     * Keeps only ASCII '0' to '9' in order. Example: "a1-2b3" gives "123".
     */
    public static String digitsOf(String s) {
        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < s.length(); ++index) {
            if (s.charAt(index) >= '0' && s.charAt(index) <= '9') {
                buffer.append(s.charAt(index));
            }
        }

        return buffer.toString();
    }

    /**
     * Calling this static method already initializes the class, so the tables are filled before
     * the discarded instance is built.
     */
    public static void instantiate() {
        new StringPool();
    }

    // Single-character chunks get an extra XOR on their only character.
    private static char[] unmaskShort(String s) {
        char[] chars = s.toCharArray();
        // This XOR comes before decode, so a lone character ends up XORed with 0x17 and then 73, a
        // combined mask of 94.
        if (chars.length == 1) {
            chars[0] ^= 0x17;
        }
        return chars;
    }

    /**
     * Each character is XORed with a key picked by its index modulo 7. XOR undoes itself, so
     * applying the same cycle again restores the input.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            // Example: index 8 gives 8 % 7 = 1, so key 94 is used.
            switch (index % 7) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 40;
                    break;
                case 4:
                    key = 8;
                    break;
                case 5:
                    key = 57;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Drops every reference, including table. The named fields read null and select fails until
     * fillTables is called again, which rebuilds all of them.
     */
    public static void clears() {
        keyNames = null;
        labelNames = null;
        fieldNames = null;
        headerNames = null;
        formatNames = null;
        stateNames = null;
        symbolNames = null;
        pairNames = null;
        colorNames = null;
        sizeNames = null;
        separators = null;
        prefixNames = null;
        suffixNames = null;
        messageNames = null;
        titleNames = null;
        lineNames = null;
        helpNames = null;
        menuNames = null;
        errorNames = null;
        unitNames = null;
        optionNames = null;
        sectionNames = null;
        marginNames = null;
        iconNames = null;
        toolNames = null;
        pageNames = null;
        table = null;
    }
}

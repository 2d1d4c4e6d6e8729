/*
 * Decodes a fixed table of strings with a position-keyed XOR when the class loads, then exposes
 * selected entries through the public arrays groupA to groupZ, and also offers small text helpers
 * for splitting, replacing and keeping digits. The static block registers the class with Static
 * and then runs initStatics, which walks two packed strings chunk by chunk, decodes each chunk and
 * stores the results in order. pickString reads the decoded table directly, so it needs
 * initStatics to have run and clears not to have been called since. clears drops the table and
 * every group at once.
 */
package unnamed;

import java.util.Vector;

public final class StringDecoder
{

    /* XORs a one-character string with 23. */
    private static char[] toXorChars(String in) 
    {
    	// Only a one-character string is altered here, so for example "A" (65) becomes 65 ^ 23 =
    	// 86, 'V'; longer strings come back as their unchanged characters for xorDecode to handle.
    	char[] chars = in.toCharArray();
    	if (chars.length == 1) 
    		chars[0] ^= 23;
    	return chars;
    }

    /* XOR decoder (symmetric). */
    private static String xorDecode(char[] data) 
    {
    	// The key repeats every seven characters, chosen by index mod 7, so index 8 uses 8 % 7 = 1
    	// and is XORed with 94; applying the same keys twice restores the input. The passed array
    	// is changed in place.
    	for (int i = 0, n = data.length; i < n; i++) 
    	{
    		switch (i % 7) {
    		case 0: data[i] ^= 73;
    		break;
    		case 1: data[i] ^= 94;
    		break;
    		case 2: data[i] ^= 25;
    		break;
    		case 3: data[i] ^= 40;
    		break;
    		case 4: data[i] ^= 8;
    		break;
    		case 5: data[i] ^= 57;
    		break;
    		default:data[i] ^= 23;
    		} 
    	}
    	return new String(data);
    }

    /**
     * Holds the decoded entries in the order initStatics produced them; the group arrays and
     * pickString index into it by fixed positions, and it is null after clears.
     */
    private static String[] decodedStrings;

    /* Decodes the packed string table and fills the string groups. */
    public static void initStatics() {
        // out is the next free slot in result and advances once per decoded chunk.
        String[] result = Static.blank(131);
        int out = 0;
        String data = "";
        int length = data.length();
        // key is the span of the current chunk: after a chunk is stored, i moves forward by key to
        // the character that gives the next span, and the chunk after that starts one position
        // later.
        char key = 12;
        int i = -1;
        outer:
        while (true) {
            i++;
            String chunk = Static.chunk(data, i, key);
            // Stage -1 sends entries from the first packed string through the default branch;
            // stage 0 is set once the second packed string is being read.
            int stage = -1;
            while (true) {
                String decoded = xorDecode(toXorChars(chunk));
                switch (stage) {
                    case 0: {
                        // Second pass: while spans remain, break leaves only the switch so the
                        // inner loop reads the next chunk; past the end of the second string the
                        // whole decode stops.
                        result[out++] = decoded;
                        if ((i += key) < length) {
                            key = data.charAt(i);
                            break;
                        }
                        break outer;
                    }
                    default: {
                        // First pass: while spans remain, continue outer reads the next chunk;
                        // past the end, data, length, key and i are reset so the inner loop goes
                        // on through the second packed string with a starting span of 10.
                        result[out++] = decoded;
                        if ((i += key) < length) {
                            key = data.charAt(i);
                            continue outer;
                        }
                        data = "";
                        length = data.length();
                        key = 10;
                        i = -1;
                        break;
                    }
                }
                // i is -1 after a reset, so this increment makes the first chunk of the second
                // string start at position 0.
                i++;
                chunk = Static.chunk(data, i, key);
                stage = 0;
            }
        }
        // The table is published only after both passes have finished, so the group arrays below
        // are built from complete data.
        StringDecoder.decodedStrings = result;
        // Each group is a fixed selection of table entries in a fixed order; callers depend on
        // those positions, so moving an index changes what they read.
        StringDecoder.groupA = new String[] { StringDecoder.decodedStrings[93], StringDecoder.decodedStrings[17], StringDecoder.decodedStrings[94], StringDecoder.decodedStrings[105], StringDecoder.decodedStrings[83] };
        StringDecoder.groupB = new String[] { StringDecoder.decodedStrings[20], StringDecoder.decodedStrings[56], StringDecoder.decodedStrings[109], StringDecoder.decodedStrings[34], StringDecoder.decodedStrings[59], StringDecoder.decodedStrings[28], StringDecoder.decodedStrings[52], StringDecoder.decodedStrings[18] };
        StringDecoder.groupC = new String[] { StringDecoder.decodedStrings[113], StringDecoder.decodedStrings[11], StringDecoder.decodedStrings[54], StringDecoder.decodedStrings[22], StringDecoder.decodedStrings[39], StringDecoder.decodedStrings[60], StringDecoder.decodedStrings[80], StringDecoder.decodedStrings[29], StringDecoder.decodedStrings[7], StringDecoder.decodedStrings[127], StringDecoder.decodedStrings[21] };
        StringDecoder.groupD = new String[] { StringDecoder.decodedStrings[4], StringDecoder.decodedStrings[101], StringDecoder.decodedStrings[24], StringDecoder.decodedStrings[35], StringDecoder.decodedStrings[123] };
        StringDecoder.groupE = new String[] { StringDecoder.decodedStrings[118], StringDecoder.decodedStrings[91], StringDecoder.decodedStrings[9], StringDecoder.decodedStrings[129] };
        StringDecoder.groupF = new String[] { StringDecoder.decodedStrings[116], StringDecoder.decodedStrings[16], StringDecoder.decodedStrings[88], StringDecoder.decodedStrings[111] };
        StringDecoder.groupG = new String[] { StringDecoder.decodedStrings[98], StringDecoder.decodedStrings[57], StringDecoder.decodedStrings[45], StringDecoder.decodedStrings[81], StringDecoder.decodedStrings[126], StringDecoder.decodedStrings[61], StringDecoder.decodedStrings[2], StringDecoder.decodedStrings[121], StringDecoder.decodedStrings[33] };
        StringDecoder.groupH = new String[] { StringDecoder.decodedStrings[1], StringDecoder.decodedStrings[36] };
        StringDecoder.groupI = new String[] { StringDecoder.decodedStrings[119], StringDecoder.decodedStrings[76], StringDecoder.decodedStrings[97], StringDecoder.decodedStrings[89] };
        StringDecoder.groupJ = new String[] { StringDecoder.decodedStrings[58], StringDecoder.decodedStrings[19], StringDecoder.decodedStrings[55] };
        // groupK is built from literals and does not read the decoded table.
        StringDecoder.groupK = new String[] { "\n", "", "", "" };
        StringDecoder.groupL = new String[] { StringDecoder.decodedStrings[79], StringDecoder.decodedStrings[114], StringDecoder.decodedStrings[124], StringDecoder.decodedStrings[30] };
        StringDecoder.groupM = new String[] { StringDecoder.decodedStrings[15], StringDecoder.decodedStrings[99], StringDecoder.decodedStrings[75], StringDecoder.decodedStrings[73] };
        StringDecoder.groupN = new String[] { StringDecoder.decodedStrings[102], StringDecoder.decodedStrings[128], StringDecoder.decodedStrings[47], StringDecoder.decodedStrings[68], StringDecoder.decodedStrings[5], StringDecoder.decodedStrings[125], StringDecoder.decodedStrings[86], StringDecoder.decodedStrings[48], StringDecoder.decodedStrings[41], StringDecoder.decodedStrings[85], StringDecoder.decodedStrings[106], StringDecoder.decodedStrings[64], StringDecoder.decodedStrings[38], "", StringDecoder.decodedStrings[63] };
        StringDecoder.groupO = new String[] { StringDecoder.decodedStrings[10], StringDecoder.decodedStrings[62] };
        StringDecoder.groupP = new String[] { StringDecoder.decodedStrings[12], StringDecoder.decodedStrings[67], StringDecoder.decodedStrings[44] };
        StringDecoder.groupQ = new String[] { StringDecoder.decodedStrings[115], StringDecoder.decodedStrings[31] };
        StringDecoder.groupR = new String[] { StringDecoder.decodedStrings[122], StringDecoder.decodedStrings[110], StringDecoder.decodedStrings[103], StringDecoder.decodedStrings[25], StringDecoder.decodedStrings[66], StringDecoder.decodedStrings[77] };
        StringDecoder.groupS = new String[] { StringDecoder.decodedStrings[43], StringDecoder.decodedStrings[3], StringDecoder.decodedStrings[42], StringDecoder.decodedStrings[71], StringDecoder.decodedStrings[6], StringDecoder.decodedStrings[37], StringDecoder.decodedStrings[104], StringDecoder.decodedStrings[117] };
        StringDecoder.groupT = new String[] { StringDecoder.decodedStrings[65], StringDecoder.decodedStrings[13], StringDecoder.decodedStrings[46], StringDecoder.decodedStrings[72] };
        StringDecoder.groupU = new String[] { StringDecoder.decodedStrings[95], StringDecoder.decodedStrings[32], StringDecoder.decodedStrings[27], StringDecoder.decodedStrings[8] };
        StringDecoder.groupV = new String[] { StringDecoder.decodedStrings[120], StringDecoder.decodedStrings[69], StringDecoder.decodedStrings[96], StringDecoder.decodedStrings[78], StringDecoder.decodedStrings[0] };
        StringDecoder.groupW = new String[] { StringDecoder.decodedStrings[50], StringDecoder.decodedStrings[53] };
        StringDecoder.groupX = new String[] { StringDecoder.decodedStrings[23], StringDecoder.decodedStrings[26], StringDecoder.decodedStrings[51] };
        StringDecoder.groupY = new String[] { StringDecoder.decodedStrings[90], StringDecoder.decodedStrings[74], StringDecoder.decodedStrings[84], StringDecoder.decodedStrings[107], StringDecoder.decodedStrings[40], StringDecoder.decodedStrings[108], StringDecoder.decodedStrings[82] };
        StringDecoder.groupZ = new String[] { StringDecoder.decodedStrings[49] };
    }

    /* Returns an array of strings split by the specified delimiter. */
    public static String[] split(String input, String delimiter) 
    {
        // An empty delimiter returns the whole input as one token; a null input or delimiter
        // throws.
        Vector tokens = new Vector();
        if (delimiter.length() == 0) return new String[] { input };
        // Adding a final delimiter lets the loop capture the last token, so "a,,b" gives "a", "",
        // "b", and "a,b," gives only "a", "b" with no trailing empty token.
        if (!input.endsWith(delimiter)) 
        {
            input = input + delimiter;
        }
        int i = 0;
        int end;
        while ((end = input.indexOf(delimiter, i)) != -1) 
        {
            tokens.addElement(input.substring(i, end));
            i = end + delimiter.length();
        }
        String[] result = new String[tokens.size()];
        tokens.copyInto(result);
        return result;
    }

    /* Replaces every occurrence of searchString with replacementString. */
    public static String replace(String text, String searchString, String replacementString) 
    {
        // indexOf with an empty search string would match at i every time and never end, so the
        // text is returned as it is.
        if (searchString.length() == 0) return text;
        StringBuffer sbuf = new StringBuffer();
        int p;
        int i = 0;
        // Matches are found left to right and do not overlap: replace("aaa", "aa", "b") matches at
        // 0, moves i to 2, finds nothing more and returns "ba".
        while ((p = text.indexOf(searchString, i)) != -1) 
        {
            sbuf.append(text.substring(i, p));
            sbuf.append(replacementString);
            i = p + searchString.length();
        }
        sbuf.append(text.substring(i));
        return sbuf.toString();
    }

    /**
     * Returns one of two fixed table entries; after clears the table is null and this throws
     * NullPointerException.
     */
    public static String pickString(final boolean select)
    {
        if (select)
        {
            return decodedStrings[92];
        }
        return decodedStrings[112];
    }

    /* Gets the digits only. */
    public static String digitsOnly(String s) 
    {
        StringBuffer d = new StringBuffer();
        for (int i=0; i<s.length(); i++) 
        {
            // Only the ASCII characters 0 to 9 are kept, so "a1-2" gives "12"; digits from other
            // scripts are dropped.
            if (s.charAt(i) >= '0' && s.charAt(i) <= '9') 
            {
                d.append(s.charAt(i));
            }
        }
        return d.toString();
    }

    public static String[] groupA;
    public static String[] groupB, groupC, groupD, groupE, groupF, groupG;
    public static String[] groupH, groupI, groupJ, groupK, groupL, groupM;
    public static String[] groupN, groupO, groupP, groupQ, groupR, groupS;
    public static String[] groupT, groupU, groupV, groupW, groupX, groupY, groupZ;

    public static void initialize()
    {
        // Calling this static method already triggers class initialization if it has not yet
        // happened; the static block runs once per class loader, so later calls do not decode
        // again.
        new StringDecoder();
    }

    static
    {
        // The class is registered with Static before the string table is decoded.
        Static.regClass(128);
        initStatics();
    }

    public static void clears()
    {
        // Nothing rebuilds the table on its own after this, since the static block does not run
        // again; only a direct call to initStatics fills the groups and table once more.
        groupA = null;
        groupB = null;
        groupC = null;
        groupD = null;
        groupE = null;
        groupF = null;

        groupG = null;
        groupH = null;
        groupI = null;
        groupJ = null;
        groupK = null;
        groupL = null;

        groupM = null;
        groupN = null;
        groupO = null;
        groupP = null;
        groupQ = null;
        groupR = null;

        groupS = null;
        groupT = null;
        groupU = null;
        groupV = null;
        groupW = null;
        groupX = null;
        groupY = null;
        groupZ = null;

        decodedStrings = null;
    }
}

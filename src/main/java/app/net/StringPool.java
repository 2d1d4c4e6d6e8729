/*
 * Builds a table of strings when the class loads by XOR-decoding length-prefixed pieces, then
 * hands fixed slices of that table out through twenty-six public arrays, alongside a few text
 * helpers. The static initializer calls fillGroups, which fills the private decoded table and then
 * copies chosen entries into groupA to groupZ, while pickString reads decoded directly. clears
 * drops all of these arrays, so pickString and readers of the groups work only between a fill and
 * a clear. split, replaceAll and digitsOnly share no state and can be used at any time.
 */
package app.net;

import java.util.Vector;

public final class StringPool {
  /**
   * Holds each decoded piece by index; set only by fillGroups and reset to null by clears.
   */
  private static String[] decoded;
  
  static {
    // Static.regClass runs before fillGroups on first use of the class. The group fields below
    // have no initializers, so the values fillGroups stores here are not overwritten when the
    // later declarations run in textual order.
    Static.regClass(128);
    fillGroups();
  }
  
  public static String[] groupA;
  
  public static String[] groupB;
  
  public static String[] groupC;
  
  public static String[] groupD;
  
  public static String[] groupE;
  
  public static String[] groupF;
  
  public static String[] groupG;
  
  public static String[] groupH;
  
  public static String[] groupI;
  
  public static String[] groupJ;
  
  public static String[] groupK;
  
  public static String[] groupL;
  
  public static String[] groupM;
  
  public static String[] groupN;
  
  public static String[] groupO;
  
  public static String[] groupP;
  
  public static String[] groupQ;
  
  public static String[] groupR;
  
  public static String[] groupS;
  
  public static String[] groupT;
  
  public static String[] groupU;
  
  public static String[] groupV;
  
  public static String[] groupW;
  
  public static String[] groupX;
  
  public static String[] groupY;
  
  public static String[] groupZ;
  
  public static void fillGroups() {
            // Indexes up to 130 are read below, which fits the 131 slots asked of Static.blank.
            String[] table = Static.blank(131);
            int cnt = 0;
            String tmpStr = "";
            int end = "".length();
            // chunk is the length of the current piece and start points at the length character
            // before it, so start++ moves onto the piece's first character.
            char chunk = '\f';
            int start = -1;
            // Each round decodes one piece, then jumps start past it to the next length character.
            // Pieces of the first block are read with stage -1 and those of the second with stage
            // 0. Running off the end of the first block switches to the second, and running off
            // the end of the second ends the loop.
            outer:
            while (true) {
                start++;
                String part = Static.chunk(tmpStr, start, chunk);
                int stage = -1;
                while (true) {
                    String kval = xorDecode(toCharArrayFixed(part));
                    if (stage == 0) {
                        table[cnt++] = kval;
                        // Example: with start 0 and chunk 12, start becomes 12; if that is below
                        // end, the character at 12 gives the next piece's length.
                        if ((start += chunk) < end) {
                            chunk = tmpStr.charAt(start);
                        } else {
                            break outer;
                        }
                    } else {
                        table[cnt++] = kval;
                        if ((start += chunk) < end) {
                            chunk = tmpStr.charAt(start);
                            continue outer;
                        }
                        // first block done, continue with the second encoded block
                        tmpStr = "";
                        end = "".length();
                        // The second block starts with its own first length, so resetting start to
                        // -1 lets the start++ below land on index 0 again.
                        chunk = '\n';
                        start = -1;
                    }
                    start++;
                    part = Static.chunk(tmpStr, start, chunk);
                    stage = 0;
                }
            }

            // cnt is not checked against the table size, so both blocks together must hold no more
            // pieces than the table has slots.
            decoded = table;


            // Each group is a fixed selection of decoded entries in a fixed order; callers index
            // into these arrays, so reordering entries changes what they receive.
            groupA = new String[]{
                decoded[93], decoded[17],
                 decoded[94],
                 decoded[105],
                 decoded[83]
            };
           groupB = new String[]{
                decoded[20], decoded[56],
                 decoded[109],
                 decoded[34],
                 decoded[59],
                 decoded[28],
                decoded[52],
                decoded[18]
            };
            groupC = new String[]{
                 decoded[113],decoded[11],decoded[54], decoded[22],
                decoded[39],
                decoded[60],
                 decoded[80],
                decoded[29],
                decoded[7],
                decoded[127],
                decoded[21]
            };
            groupD = new String[]{
                decoded[4],
                 decoded[101],
                  decoded[24],
                 decoded[35],
                 decoded[123]
            };
            groupE = new String[]{
               decoded[118],
                 decoded[91],
                decoded[9],
                 decoded[129]
            };
            groupF = new String[]{
                 decoded[116],
                 decoded[16],
                 decoded[88],
                decoded[111]
            };
            groupG = new String[]{
                 decoded[98],decoded[57],
                 decoded[45],
                 decoded[81],
                 decoded[126],
                 decoded[61],
                 decoded[2],
                decoded[121],
                 decoded[33]
            };
            groupH = new String[]{
                 decoded[1],
                 decoded[36]
            };
            groupI = new String[]{
                 decoded[119],
                 decoded[76],
                 decoded[97],
                decoded[89]
            };
            groupJ = new String[]{
                 decoded[58],
                 decoded[19],
                decoded[55]
            };
            groupK = new String[]{
                "\n",
                "",
               "",
                ""
            };
            groupL = new String[]{
                 decoded[79],
                decoded[114],
                 decoded[124],
                 decoded[30]
            };
            groupM = new String[]{
                 decoded[15],
                 decoded[99],
                 decoded[75],
               decoded[73]
            };
            groupN = new String[]{
                decoded[102],decoded[128],decoded[47],decoded[68],decoded[5], decoded[125],decoded[86],
                 decoded[48],
                 decoded[41],
                 decoded[85],
                 decoded[106],
                 decoded[64],
                 decoded[38],
                "",
                 decoded[63]
            };
            groupO = new String[]{
              decoded[10],
                 decoded[62]
            };
            groupP = new String[]{
                decoded[12],
                 decoded[67],
                 decoded[44]
            };
            groupQ = new String[]{
                 decoded[115],
                 decoded[31]
            };
            String[] spare = {
                 decoded[14],
                 decoded[70],
                  decoded[130],
                 decoded[87],
                  decoded[100],
            };
            groupR = new String[]{
                 decoded[122],decoded[110], decoded[103],
                 decoded[25],decoded[66],decoded[77]
            };
            groupS = new String[]{
                decoded[43],
                decoded[3],
                decoded[42],
                decoded[71],
                decoded[6],
                decoded[37],
                decoded[104],
                 decoded[117]
            };
            groupT = new String[]{
                decoded[65],
                 decoded[13],
                decoded[46],
                 decoded[72]
            };
            groupU = new String[]{
                decoded[95],
                 decoded[32],
                 decoded[27],
                 decoded[8]
            };
            groupV = new String[]{
                 decoded[120],
                 decoded[69],
                 decoded[96],
                 decoded[78],
                decoded[0]
            };
            groupW = new String[]{
                 decoded[50],
                 decoded[53]
            };
            groupX = new String[]{
                 decoded[23],
                 decoded[26],
                decoded[51]
            };
            groupY = new String[]{
                decoded[90],
                 decoded[74],
                decoded[84],
                 decoded[107],
                decoded[40],
                 decoded[108],
                decoded[82]
            };
            groupZ = new String[]{
                 decoded[49]
            };
        }

    
    /**
     * Splits on every occurrence of separator, appending one at the end if it is missing so the
     * loop also takes the last piece; a trailing separator therefore yields no empty last piece.
     * Example: "a,,b" gives a, empty, b; "a," gives just a; "" gives one empty string. An empty
     * separator returns text as the only element; a null separator, or null text with a non-empty
     * separator, throws NullPointerException.
     */
    public static String[] split(String text, String separator) {
        Vector vector = new Vector();
        if (separator.length() == 0) return new String[] { text };
        if (!text.endsWith(separator))
            text = new StringBuffer(text)
                    .append(separator)
                    .toString();
        int j = 0;
        // j is the start of the next piece; searching from j steps past each separator, so matches
        // never overlap.
        for (int i = text.indexOf(separator); i != -1; i = text.indexOf(separator, j)) {
            vector.addElement(text.substring(j, i));
            j = i + separator.length();
        }
        String[] parts = new String[vector.size()];
        vector.copyInto(parts);
        return parts;
    }
    
    /**
     * Replaces non-overlapping matches from left to right, copying the text between them; for
     * example "aaa" with "aa" replaced by "b" gives "ba". An empty search returns text unchanged,
     * since indexOf of an empty string would match at j forever.
     */
    public static String replaceAll(String text, String search, String replacement) {
        if (search.length() == 0) return text;
        int j = 0;
        StringBuffer stringBuffer = new StringBuffer();
        int i;
        while ((i = text.indexOf(search, j)) != -1) {
            stringBuffer.append(text.substring(j, i));
            stringBuffer.append(replacement);
            j = i + search.length();
        } 
        // Copies the tail after the last match, or the whole text when nothing matched.
        stringBuffer.append(text.substring(j));
        return stringBuffer.toString();
    }
    
    /**
     * Returns decoded[92] for true and decoded[112] for false; throws NullPointerException after
     * clears until fillGroups runs again.
     */
    public static String pickString(boolean condition) {
        if (!condition)
            return decoded[112]; 
        return decoded[92];
    }
    
    
    /**
     * Keeps only the ASCII digits 0 to 9 in their original order, so "a1-2" gives "12"; digits
     * from other scripts are dropped, and empty input gives "".
     */
    public static String digitsOnly(String text) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9')
                stringBuffer.append(text.charAt(i)); 
        } 
        return stringBuffer.toString();
    }
    
    /**
     * Constructing an instance forces class initialization, which runs the static block once per
     * class loading; later calls just create another instance.
     */
    public static void init() {
        new StringPool();
    }
    
    /**
     * A single-character piece gets an extra XOR with 23 before xorDecode, so its one character
     * ends up XORed with 23 and then 73; longer pieces pass through unchanged.
     */
    private static char[] toCharArrayFixed(String s) {
        char[] result = s.toCharArray();

        if (result.length == 1) {
            result[0] = (char) (result[0] ^ 23);
        }

        return result;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 7, so the seven keys
     * repeat; for example, index 8 gives 8 % 7 = 1 and key 94. Applying it twice restores the
     * input, and the result has the same length as data.
     */
    private static String xorDecode(char[] data) {
        for (int i = 0, len = data.length; i < len; i++) {
            char c = data[i];

            switch (i % 7) {
                case 0: c ^= 73; break;
                case 1: c ^= 94; break;
                case 2: c ^= 25; break;
                case 3: c ^= 40; break;
                case 4: c ^= 8;  break;
                case 5: c ^= 57; break;
                default: c ^= 23; break;
            }

            data[i] = c;
        }

        return new String(data);
    }

    
    /**
     * Nulls every group and decoded; readers then get null or throw until fillGroups, which is
     * public, is called again. init will not refill them, since class initialization does not run
     * twice.
     */
    public static void clears() {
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
        decoded = null;
    }
}

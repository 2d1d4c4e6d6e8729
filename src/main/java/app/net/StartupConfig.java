/*
 * Builds and shows a four-row form on the Cleanup screen. execute prepares slots with fixed
 * indices and text pairs from a decoded string table, and hands the same slots to the submit
 * action. The table is filled once by initStatics from the static block and dropped by clears.
 */
package app.net;

public final class StartupConfig implements Action {
    private static String[] strings;

    static {
        // Registers the class id, then decodes the table so execute can read strings.
        Static.regClass(94);
        initStatics();
    }

    StartupConfig() {
    }

    public final void execute() {
        // Rows 0 and 3 start at index 0, and rows 1 and 2 at index 2.
        TileSlot[] u = new TileSlot[4];
        for (int i = 0; i < 4; i++) {
            u[i] = new TileSlot();
        }
        u[0].index = 0;
        u[1].index = 2;
        u[2].index = 2;
        u[3].index = 0;
        // vv[i] holds the two texts shown for row i, taken from the decoded strings.
        String[][] vv = new String[4][];
        String[] s = strings;
        vv[0] = new String[]{s[4], ""};
        vv[1] = new String[]{s[3], ""};
        vv[2] = new String[]{s[2], s[6]};
        vv[3] = new String[]{s[5], s[0]};

        Cleanup c = Cleanup.getInstance();
        // SubmitFormAction receives the same slot array that open gets, so it reads the slots the
        // form works on; the screen is switched only after open.
        c.open(u, s[1], vv, new MenuItem(Messages.title, new SubmitFormAction(u)));
        GameEngine.current = Cleanup.getInstance();
    }

    // Unpacks the encoded string table into strings.
    public static void initStatics() {
        // Same chunked unpacking as in the class's other table. c is the next chunk length and the
        // char after each chunk holds the following length. When the first source ends it switches
        // to a second with length 10, and it publishes the table when that one ends.
        String s = "";
        String[] strings = Static.blank(7);
        int v = 0;
        int l = s.length();
        char c = 11;
        int i = -1;
        outer:
        while (true) {
            i++;
            String temp = Static.chunk(s, i, c);
            int step = -1;
            while (true) {
                String decoded = decode(toChars(temp));
                switch (step) {
                    case 0:
                        strings[v++] = decoded;
                        if ((i += c) < l) {
                            c = s.charAt(i);
                            break;
                        }
                        StartupConfig.strings = strings;
                        return;
                    default:
                        strings[v++] = decoded;
                        if ((i += c) < l) {
                            c = s.charAt(i);
                            continue outer;
                        }
                        s = "";
                        l = s.length();
                        c = 10;
                        i = -1;
                        break;
                }
                i++;
                temp = Static.chunk(s, i, c);
                step = 0;
            }
        }
    }

    /**
     * A single-char chunk gets an extra XOR with 0x67; longer chunks pass through unchanged.
     */
    private static char[] toChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            ca[0] ^= 0x67;
        }
        return ca;
    }

    private static String decode(char[] ca) {
        // XORs each char in place with a key that repeats every 7 positions, chosen by j % 7.
        int l2 = ca.length;
        for (int j = 0; l2 > j; j++) {
            int key;
            switch (j % 7) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 69;
                    break;
                case 4:
                    key = 54;
                    break;
                case 5:
                    key = 119;
                    break;
                default:
                    key = 103;
                    break;
            }
            ca[j] = (char) (ca[j] ^ key);
        }
        return new String(ca);
    }

    /**
     * execute reads this table, so initStatics must run again before the next execute.
     */
    public static void clears() {
        strings = null;
    }
}

/*
 * When executed, builds four input fields with text kinds 0 and 2, labels them from a 7-entry
 * decoded table, and shows them with a title and a submit item. The submit item hands the same
 * field array to SubmitFormAction, and ActionDispatcher then becomes the active form.
 */
package unnamed;

public final class SceneLoader
        implements Action {

    private static String[] strings;

    static {
        Static.regClass(94);
        initStatics();
    }

    SceneLoader() {
    }

    public final void execute() {
        InputField[] fields = new InputField[4];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new InputField();
        }
        
        // the kinds of text: the name, the password and its repeat (masked), the code
        fields[3].index = 0;
        fields[2].index = 2;
        fields[1].index = 2;
        fields[0].index = 0;

        // each field's label, in two parts
        String[][] list = new String[4][];
        list[3] = new String[]{strings[5], strings[0]};
        list[2] = new String[]{strings[2], strings[6]};
        // Fields 0 and 1 have an empty second label part.
        list[1] = new String[]{strings[3], ""};
        list[0] = new String[]{strings[4], ""};

        ActionDispatcher.getInstance().showForm(fields, strings[1], list, new MenuItem(Strings.submitLabel, new SubmitFormAction(fields)));
        Game.activeForm = ActionDispatcher.getInstance();
    }

    /**
     * Uses the same two-block chunk decoding as AutoPlayer's table, with starting lengths 11 and
     * 10, and fills 7 entries.
     */
    public static void initStatics() {
        String[] t = Static.blank(7);
        int index = 0;

        String d = "";
        int len = d.length();
        int offset = 11;
        int pos = -1;
        boolean second = false;

        while (true) {
            pos++;
            String chunk = Static.chunk(d, pos, offset);
            String decoded = decode(toChars(chunk));
            t[index++] = decoded;
            pos += offset;

            if (pos < len) {
                offset = d.charAt(pos);
                continue;
            }
            if (second) {
                break;
            }
            // on to the second encoded block
            second = true;
            d = "";
            len = d.length();
            offset = 10;
            pos = -1;
        }
        strings = t;
    }

    /**
     * A chunk of one character is XORed with 103 first; longer chunks pass through unchanged.
     */
    private static char[] toChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] ^= 103;
        return c;
    }

    /**
     * XORs each character in place with one of seven keys picked by index mod 7.
     */
    private static String decode(char[] c) {
        for (int i = 0, n = c.length; i < n; i++) {
            int k;
            switch (i % 7) {
                case 0: k = 29; break;
                case 1: k = 93; break;
                case 2: k = 73; break;
                case 3: k = 69; break;
                case 4: k = 54; break;
                case 5: k = 119; break;
                default: k = 103; break;
            }
            c[i] ^= k;
        }
        return new String(c);
    }

    /**
     * Drops the table; execute needs initStatics to run again before it can build labels.
     */
    public static void clears() {
        strings = null;
    }
}

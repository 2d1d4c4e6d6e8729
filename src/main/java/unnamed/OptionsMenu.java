package unnamed;

import java.util.Vector;

public final class OptionsMenu implements Action {

    OptionsMenu(MenuController menuController) {
    }

    public final void execute() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem(StringDecoder.pickString(!MenuController.running) + strings[1], new MenuController(2)));
        vector.addElement(new MenuItem(strings[4] + (MenuController.optionAOn ? strings[2] : strings[6]), new MenuController(6)));
        vector.addElement(new MenuItem(MenuController.statusText + (MenuController.optionBOn ? strings[0] : strings[5]), new MenuController(7)));
        vector.addElement(new MenuItem(strings[3], new MenuController(5)));
        Menu.getInstance().show(vector, 2);
    }

    public static void clears() {
        strings = null;
    }
    static {
        Static.regClass(126);
        initStatics();
    }
    private static String[] strings;

    // Unpacks the encoded string table
    public static void initStatics() {
        String[] data = Static.blank(7);
        int idx = 0;

        String s = "";
        int j = s.length();
        char k = 3;
        int i = -1;

        outer:
        while (true) {
            i++;
            String seg = Static.chunk(s, i, k);
            int step = -1;

            while (true) {
                int mode = step;
                step = 0;
                String decoded = decodeString(stringToChars(seg));

                switch (mode) {
                    case 0:
                        data[idx++] = decoded;
                        if ((i += k) < j) {
                            k = s.charAt(i);
                            break;
                        }
                        strings = data;
             break outer;

                    default:
                        data[idx++] = decoded;
                        if ((i += k) < j) {
                            k = s.charAt(i);
                            continue outer;
                        }
                        s = "";
                        j = s.length();
                        k = 3;
                        i = -1;
                        break;
                }

                i++;
                seg = Static.chunk(s, i, k);
            }
        }
    }
    private static char[] stringToChars(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 71;
        return chars;
    }
    private static String decodeString(char[] chars) {
        int i = 0;

        for (int len = chars.length; len > i; i++) {
            int key;

            switch (i % 7) {
                case 0: key = 103; break;
                case 1: key = 32; break;
                case 2: key = 11; break;
                case 3: key = 125; break;
                case 4: key = 89; break;
                case 5: key = 75; break;
                default: key = 71; break;
            }

            chars[i] ^= key;
        }

        return new String(chars);
    }
}

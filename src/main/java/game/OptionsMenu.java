package game;

import java.util.Vector;

public final class OptionsMenu implements Action {

    OptionsMenu(GameMenu owner) {}

    public final void execute() {
        Vector items = new Vector();
        StringBuffer label = new StringBuffer(StringPool.select(!GameMenu.running));
        items.addElement(new MenuEntry(label.append(texts[1]).toString(), new GameMenu(2)));
        items.addElement(new MenuEntry(new StringBuffer(texts[4]).append(GameMenu.autoPlay ? texts[2] : texts[6]).toString(), new GameMenu(6)));
        items.addElement(new MenuEntry(new StringBuffer(String.valueOf(GameMenu.statusText)).append(GameMenu.autoBattle ? texts[0] : texts[5]).toString(),
                new GameMenu(7)));
        items.addElement(new MenuEntry(texts[3], new GameMenu(5)));
        MenuHost.getInstance().show(items, 2);
    }

    private static String[] texts;

    static {
        Static.regClass(126);
        initStatics();
    }

    // Decodes the option labels.
    public static void initStatics() {
        String[] decoded = Static.blank(7);
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0003';
        int pos = -1;
        nextChunk: while (true) {
            pos++;
            String chunk = Static.chunk(encoded, pos, chunkLength);
            int state = -1;
            while (true) {
                String plain = xorKeyString(charsOf(chunk));
                switch (state) {
                    case 0:
                        decoded[count++] = plain;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        texts = decoded;
                        return;
                    default:
                        decoded[count++] = plain;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue nextChunk;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0003';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(encoded, pos, chunkLength);
                state = 0;
            }
        }
    }

    private static char[] charsOf(String text) {
        char[] chars = text.toCharArray();
        if (1 != chars.length)
            return chars;
        chars[0] = (char)(chars[0] ^ 0x47);
        return chars;
    }

    private static String xorKeyString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++)
            chars[i] = (char)(chars[i] ^ keyChar(i));
        return new String(chars);
    }

    private static int keyChar(int index) {
        switch (index % 7) {
            case 0:
                return 103;
            case 1:
                return 32;
            case 2:
                return 11;
            case 3:
                return 125;
            case 4:
                return 89;
            case 5:
                return 75;
        }
        return 71;
    }

    public static void clears() {
        texts = null;
    }
}

/*
 * Checks a form of four slots before submitting it. The first slot must be non-empty, and the
 * second and third must both be filled and equal. Only then are the first slot (lower-cased), the
 * second and the fourth sent through EventSender. Each failed check shows one of three alert
 * texts, which are decoded into labels when the class loads.
 */
package game;

public final class FormSubmitAction implements Action
{
    /**
     * Needs at least four boards; slots[2] is only compared against slots[1] and is never sent.
     */
    private final Board[] slots;
    private static String[] labels;
    
    static {
        Static.regClass(54);
        initStatics();
    }
    
    FormSubmitAction(final Board[] slots) {
        super();
        this.slots = slots;
    }
    
    public final void execute() {
        // The checks run in order, so an empty first slot is reported even when the other slots
        // are also wrong.
        if (this.slots[0].text.equals("")) {
            Game.showAlert(FormSubmitAction.labels[1]);
        }
        else if (!this.slots[1].text.equals("") && !this.slots[2].text.equals("")) {
            if (!this.slots[1].text.equals(this.slots[2].text)) {
                Game.showAlert(FormSubmitAction.labels[0]);
            }
            else {
                Game.dialog = null;
                // Only the first slot is lower-cased, so its case never matters, while the
                // password-style pair and the fourth slot go exactly as typed.
                EventSender.getInstance().sendStringsWithLog(this.slots[0].text.toLowerCase(), this.slots[1].text, this.slots[3].text);
            }
        }
        else {
            Game.showAlert(FormSubmitAction.labels[2]);
        }
    }
    
    public static void initStatics() {
        // Decode the packed message table
        final String[] labels = Static.blank(3);
        int count = 0;
        final String packed = "";
        final int length = "".length();
        char chunk = '\u001d';
        int pos = -1;
        while (true) {
            ++pos;
            labels[count++] = decode(prepare(Static.chunk(packed, pos, chunk)));
            // pos moves forward by the current chunk length, and the character there gives the
            // next length; the next ++pos steps past that character.
            if ((pos += chunk) >= length) {
                break;
            }
            chunk = packed.charAt(pos);
        }
        FormSubmitAction.labels = labels;
    }
    
    /**
     * A one-character piece gets an extra XOR before the shared decode step.
     */
    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x66;
        }
        return chars;
    }
    
    /**
     * XORs each character in place with a key that repeats every seven positions.
     */
    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 40;
                    break;
                case 4:
                    key = 38;
                    break;
                case 5:
                    key = 4;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
    
    /**
     * Once this has run, execute would fail on the null labels until initStatics rebuilds the
     * table.
     */
    public static void clears() {
        FormSubmitAction.labels = null;
    }
}

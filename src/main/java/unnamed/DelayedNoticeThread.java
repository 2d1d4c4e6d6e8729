/*
 * Waits four seconds on its own thread, then shows a message that is decoded once when the class
 * loads and dropped by clears.
 */
package unnamed;

public final class DelayedNoticeThread extends Thread {
    private static String message;

    public final void run()
    {
        World.sleep(4000);
        Game.showMessage(message);
    }

    public static void initStatics() { message=xorDecode(toXorChars("")); }

    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input is XORed here and then XORed again by xorDecode's position-zero
        // key.
        if (chars.length == 1) chars[0]^=45;
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        // Each character is XORed with a key picked by its position modulo 7, so the keys repeat
        // every seven characters.
        for (int n=0, w=chars.length; n<w; n++)
            switch(n%7) {
                default: chars[n]^=45; break;
                case 0:  chars[n]^=85; break;
                case 1:  chars[n]^=99; break;
                case 2:  chars[n]^=83; break;
                case 3:  chars[n]^=07; break;
                case 4:  chars[n]^=102; break;
                case 5: chars[n]^=07; break;
            }

        return new String(chars);
    }


    public static void clears() { message=null; }

    static { Static.regClass(10); initStatics(); }

    DelayedNoticeThread(Recovery result){}
}

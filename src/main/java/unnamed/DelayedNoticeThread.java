package unnamed;

public final class DelayedNoticeThread extends Thread {
    private static String message;

    public final void run()
    {
        World.sleep(4000);
        Game.showMessage(message);
    }

    public static void cinitclone() { message=xorDecode(toXorChars("")); }

    private static char[] toXorChars(String c8)
    {
        char[] c1 = c8.toCharArray();
        if (c1.length == 1) c1[0]^=45;
        return c1;
    }

    private static String xorDecode(char[] c1)
    {
        for (int n=0, w=(c1.length); n<w; n++)
            switch(n%7) {
                default: c1[n]^=45; break;
                case 0:  c1[n]^=85; break;
                case 1:  c1[n]^=99; break;
                case 2:  c1[n]^=83; break;
                case 3:  c1[n]^=07; break;
                case 4:  c1[n]^=102; break;
                case 5: c1[n]^=07; break;
            }

        return new String(c1);
    }


    public static void clears() { message=null; }

    static { Static.regClass(10); cinitclone(); }

    DelayedNoticeThread(Recovery result){}
}

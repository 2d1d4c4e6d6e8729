/*
 * Background thread that waits four seconds, then shows a message unpacked once when the class
 * loads; clears drops the message and initStatics restores it.
 */
package game;

public final class SplashThread
  extends Thread
{
  SplashThread(Recovery owner)
  {
  }
  
  public final void run()
  {
    // The wait happens on this thread, so whoever starts it is not held up for the four seconds.
    BattleManager.pause(4000);
    Game.showMessage(message);
  }
  
  private static String message;
  
  static
  {
    Static.regClass(10);
    initStatics();
  }
  
  // A single character is pre-masked before the positional XOR.
  private static char[] toXorChars(String s)
  {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] = ((char)(c[0] ^ 0x2D));
    }
    return c;
  }
  
  // XORs each character with a key that repeats every 7 positions.
  private static String xorToString(char[] c)
  {
    int length = c.length;
    int i = 0;
    while (length > i)
    {
      c[i] = ((char)(c[i] ^ (i % 7 == 0 ? 'U' : (i % 7 == 1 ? 'c' : (i % 7 == 2 ? 'S' : (i % 7 == 3 ? '\007' : (i % 7 == 4 ? 'f' : i % 7 == 5 ? '\007' : '-')))))));i++;
    }
    return new String(c);
  }
  
  public static void initStatics()
  {
    message = xorToString(toXorChars(""));
  }
  
  public static void clears()
  {
    // If run reaches showMessage after this, it passes null.
    message = null;
  }
}

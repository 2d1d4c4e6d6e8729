package game;

public final class ScreenSetup implements Action {
  private static String[] strings;

  static {
    Static.regClass(94);
    initStatics();
  }

  ScreenSetup() {}

  public final void execute() {
    Board[] fields = new Board[4];

    for(int i = 0; i < 4; ++i) {
      fields[i] = new Board();
    }

    fields[0].index = 0;
    fields[1].index = 2;
    fields[2].index = 2;
    fields[3].index = 0;
    String[][] labels = new String[][]{{strings[4], ""}, {strings[3], ""}, {strings[2], strings[6]}, {strings[5], strings[0]}};
    Cleanup.getInstance().show(fields, strings[1], labels, new MenuEntry(Messages.confirmLabel, new FormSubmitAction(fields)));
    Game.dialog = Cleanup.getInstance();
  }

  // Decodes the packed string table; after the first entry each chunk length is read from the data.
  public static void initStatics() {
      String[] decoded = Static.blank(7);
      int count = 0;
      String packed = "";
      int length = "".length();
      char chunkLength = '\u000b';
      int pos = -1;
      outer:
          while(true) {
              pos++;
              String chunk = Static.chunk(packed, pos, chunkLength);
              int stage = -1;

              while(true) {
                  String str=xorToString(toXorChars(chunk));
                  switch(stage) {
                      case 0:
                          decoded[count++] = str;
                          if ((pos += chunkLength) < length) {
                              chunkLength = packed.charAt(pos);
                              break;
                          }
                          strings = decoded;
                          return;
                      default:
                          decoded[count++] = str;
                          if ((pos += chunkLength) < length) {
                              chunkLength = packed.charAt(pos);
                              continue outer;
                          }

                          packed = "";
                          length = "".length();
                          chunkLength = '\n';
                          pos = -1;
                          break;
                  }
                  pos++;
                  chunk = Static.chunk(packed, pos, chunkLength);
                  stage = 0;
              }
          }
      }

    private static char[] toXorChars(String str){
        char[] c=str.toCharArray();
        if(c.length == 1){
            c[0]=(char)(c[0]^0x67);
        }
        return c;
    }

    private static String xorToString(char[] chars){
        char[] result=chars;
        int N=chars.length;
        for (int i=0;i<N;i++){
            result[i]=(char)(chars[i]^"\u001d]IE6wg".charAt(i%7));
        }
        return new String(chars);
    }

    public static void clears() {
        strings = null;
    }
}

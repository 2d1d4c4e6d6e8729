/*
 * Checks a four-field form and, only when it passes, clears the engine's current screen and sends
 * the fields through the stats reporter. Alert texts come from a static label table that
 * initStatics builds when the class loads.
 */
package app.net;

final public class SubmitFormAction implements Action {
  private final TileSlot[] forms;
  private static String[] labels;

  static {
    Static.regClass(54);
    initStatics();
  }

  SubmitFormAction(final TileSlot[] forms) {
    this.forms = forms;
  }

  @Override
  public final void execute() {
    final TileSlot first = forms[0];
    // Each failed check shows a single alert and ends execute; an empty first field uses
    // labels[1].
    if (first.text.equals("")) {
      GameEngine.showAlert(labels[1]);

      return;
    } else {
      final TileSlot second = forms[1];

      // The second and third fields must both be filled and equal; equals is case-sensitive, so
      // "ab" against "aB" fails with labels[0].
      if (second.text.equals("") || forms[2].text.equals("")) {
        GameEngine.showAlert(labels[2]);
      } else {
        final TileSlot secondCheck = forms[1];
        final TileSlot thirdCheck = forms[2];
        if (!secondCheck.text.equals(thirdCheck.text)) {
          GameEngine.showAlert(labels[0]);
        } else {
          GameEngine.current = null;
          final TileSlot firstValue = forms[0];
          final TileSlot secondValue = forms[1];
          final TileSlot fourth = forms[3];
          // Only the first field is lowercased, and the third is not sent because it already
          // equals the second.
          StatsReporter.getInstance().sendStringTriple(
              firstValue.text.toLowerCase(), secondValue.text, fourth.text);
        }
      }
    }
  }

  public static void initStatics()
  {
    String[] decoded = Static.blank(3);
    int count = 0;
    String packed = "";
    int length = "".length();
    // Each chunk is followed by the length of the next one; the first length is fixed.
    char chunkLength = '\u001d';
    int pos = -1;
    while (true) {
      pos++;
      // Each chunk goes through decodeChars and then decodeString and fills the next slot, so the
      // chunk count must stay within the three slots.
      decoded[count++] = decodeString(decodeChars(Static.chunk(packed, pos, chunkLength)));
      if ((pos += chunkLength) >= length) {
        break;
      }
      chunkLength = packed.charAt(pos);
    }
    labels = decoded;
  }

  private static char[] decodeChars(String text)
  {
    char[] chars = text.toCharArray();
    // A one-character chunk gets an extra XOR before the position-keyed pass.
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 'f'));
    }
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    for (int index = 0; index < chars.length; index++) {
      int key;
      // The key cycles every 7 characters, so index 9 uses the same key as index 2.
      switch (index % 7) {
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
      }

      chars[index] = ((char)(chars[index] ^ key));
    }
    return new String(chars);
  }

  public static void clears()
  {
    labels = null;
  }
}

/*
 * Static helpers shared by the game: trigonometry scaled by 1024, random numbers, integer
 * distance, persistent byte and string records, and image manipulation. The static initializer
 * calls initStatics, which unpacks four store key strings into storeKeys, creates random and fills
 * sinTable. buildTables must then run before cos or atan2Angle, since it derives cosTable and
 * tanTable from sinTable. sin and cos fold every angle onto the 91-entry tables by whole degrees.
 * saveRecord and loadRecord invert every byte on write and again on read, and clears drops all
 * static state.
 */
package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtil {

    public static Random random;

    /**
     * Four entries: index 3 prefixes store names on save, index 0 on load, and indices 1 and 2
     * name the charsets used to encode and decode strings.
     */
    private static String[] storeKeys;
    /**
     * Tangent of each whole degree scaled by 1024, filled by buildTables; the 90-degree slot holds
     * Integer.MAX_VALUE.
     */
    private static int[] tanTable;
    public static String text;
    /**
     * Cosine of 0..90 degrees at the same scale, which is the sine table read backwards.
     */
    private static short[] cosTable;
    private static short[] sinTable; // sine of 0..90 degrees, scaled by 1024

    static {
        Static.regClass(3);
        initStatics();
    }

    public static void initStatics(){
        String[] decoded = Static.blank(4);
        int count=0;
        String packed="";
        int length =packed.length();
        // The first entry's length is fixed here; each later length is the character stored just
        // before that entry.
        char chunkLength=5;
        int pos=-1;
        // Entries are stored as length-prefixed chunks of obfuscated text
        outer:
        while (true){
            String chunk=Static.chunk(packed, ++pos, chunkLength);
            int stage=-1;
            while (true){
                String value=decodeString(decodeChars(chunk));
                // Stage -1 reads the first packed text. When it runs out, the second text is read
                // in stage 0, and only after that are storeKeys, random and sinTable assigned
                // before the method returns.
                switch (stage){
                    case 0:
                        decoded[count++]=value;
                        if((pos+=chunkLength)<length) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        storeKeys=decoded;
                        random = new Random();
                        // sinTable[30] is 512, half of 1024, matching sin 30 = 0.5.
                        sinTable = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
                        return;
                    default:
                        decoded[count++]=value;
                        if((pos+=chunkLength)<length) {
                            chunkLength=packed.charAt(pos);
                            continue outer;
                        }
                        packed="";
                        length =packed.length();
                        chunkLength=5;
                        pos=-1;
                        break;
                }
                chunk=Static.chunk(packed, ++pos, chunkLength);
                stage=0;
            }
        }
    }

    /**
     * Must run after initStatics. cosTable[i] is sinTable[90 - i], and tanTable[i] is (sin << 10)
     * / cos. At 45 degrees both sin and cos are 724, so tan is 1024. At 90 degrees cos is 0, so
     * the slot gets Integer.MAX_VALUE instead of a division by zero.
     */
    public static void buildTables() {
        cosTable = new short[sinTable.length];
        tanTable = new int[sinTable.length];
        for (int i = 0; i <= 90; ++i) {
            cosTable[i] = sinTable[sinTable.length - 1 - i];
            if (cosTable[i] == 0) {
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }

    }
    /**
     * Maps each quadrant onto the 0..90 table by symmetry: 150 reads sinTable[30] = 512, and 210
     * gives -512. Both 90 and 270 reach slot 90, giving 1024 and -1024.
     */
    public static final int sin(int angle) {
        angle = normalizeAngle(angle);
        if ((angle < 0) || (angle >= 90)) {
            if ((angle >= 90 ) && (angle < 180)) {

                return sinTable[180 - angle];
            }  else {
                if ((angle >= 180) && (angle < 270)) {
                    return -sinTable[angle - 180];
                }

                return -sinTable[360 - angle];
            }
        } else {

            return sinTable[angle];
        }
    }

    /**
     * Folds angles the same way using cosTable: 120 gives -cosTable[60] = -512, and 300 gives
     * cosTable[60] = 512. At 90 the result is -cosTable[90], which is 0.
     */
    public static final int cos(int angle) {
        angle = normalizeAngle(angle);
        if ((angle >= 0) && (angle < 90)) {

            return cosTable[angle];
        } else {
            if ((angle >= 90) && (angle < 180)) {

                return -cosTable[180 - angle];
            } else {
                if ((angle >= 180) && (angle < 270)) {
                    return -cosTable[angle - 180];
                }
                return cosTable[360 - angle];
            }
        }
    }

    public static final int atan2Angle(int x, int y) {
        int angle = 0;
        int result = 0;
        if (x != 0) {
            // Slope scaled by 1024 with the sign dropped; the quadrant tests below restore the
            // direction.
            int ratio =Math.abs((y << 10) / x);
            // Linear scan for the first degree whose tangent reaches the slope. For x = 100, y =
            // 100 the ratio is 1024; tanTable[44] is 987, so the scan stops at 45.
            for(int i =0;i<=90;i++){
                if (tanTable[i] >= ratio){
                    angle=i;
                    break;
                }
            }

            // With the same slope, x = -100, y = 100 yields 180 - 45 = 135, and x = 100, y = -100
            // yields 315.
            if ((y >= 0) && (x < 0)) {
                result = 180 - angle;
            }

            if ((y < 0) && (x < 0)) {
                result = 180 + angle;
            }

            if ((y < 0) && (x >= 0)) {
                result = 360 - angle;
            }

            if ((y >= 0) && (x >= 0)) {
                result = angle;
            }

            return result;
        } else {
            // For a vertical vector, positive y gives 90 and zero or negative y gives 270, so (0,
            // 0) yields 270.
            if (y > 0) {
                result = 90;
            } else {
                result = 270;
            }

            return result;
        }
    }

    /**
     * Removes at most one turn each way: 370 gives 10 and -30 gives 330. Callers must pass angles
     * in -360..719 so that table indices stay in range.
     */
    public static final int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }
    public static int randomSign() {
        // nextInt() may be negative, so this returns -1, 0 or 1.
        return random.nextInt () % 2;
    }
    public static int randomInt(int value) {
        // value must be positive; Random.nextInt throws IllegalArgumentException otherwise.
        return random.nextInt(value);
    }
    public static int randomPick(int v1,int v2) {
        return random.nextInt(2)==0?v1:v2;
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart and is returned unchanged.
     */
    public static int absValue(int value) {
        if (value < 0) {
            value = -value;
        }
        return value;
    }

    /**
     * Stores the cosines of Orientation.angle and GameMidlet.angle, then loads the string record
     * named by text. Config.savedText becomes null when that record cannot be read.
     */
    public static void randomizeSettings() {
        GameMidlet.cosine = cos(Orientation.angle);
        Controller.cosine = cos(GameMidlet.angle);
        Config.savedText = loadString(text);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The squared sum can overflow int for far-apart points; any non-positive sum returns 0.
        int squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        if (squared <= 0) {
            return 0;
        }
        // The first estimate is above the root. For (0,0) to (3,4) the sum 25 gives estimates 13,
        // 7, 5, 5, and the loop stops once two estimates differ by at most one.
        int root = (squared + 1) / 2;
        int previous;
        // Newton's method for the integer square root
        do {
            previous = root;
            root = (root + squared / root) / 2;
        } while (Math.abs(previous - root) > 1);
        return root;
    }

    /**
     * Inverts every byte in place, so the caller's array is altered, and applying this twice
     * restores the data. A null array is returned as is.
     */
    private static byte[] record(byte[] data) {
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ~(((int) data[i]));
            }

            return data;
        } else {
            return data;
        }
    }

    /**
     * Overwrites record 1 of the store named storeKeys[3] + param when the store already has
     * records; otherwise it adds the first record, whose id is 1. Every exception, including the
     * one from a null data array, is swallowed, so a failed save gives no sign.
     */
    public static void saveRecord(String param, byte[] data) {
        try {
            data = record(data);
            RecordStore rms1 = lib.RecordStore.cpenRecordStore(storeKeys[3].concat(String.valueOf(param)), true);
            if (rms1.getNumRecords() > 0) {
                rms1.setRecord(1, data, 0, data.length);
            } else {
                rms1.addRecord(data, 0, data.length);
            }
            rms1.closeRecordStore();
        } catch (Exception e) {
            // ignored
        }

    }

    public static byte[] loadRecord(String param) {
        byte[] data;
        try {
            // Reads record 1 from the store named storeKeys[0] + param, passing false where
            // saveRecord passes true. Any failure returns null, and the bytes are inverted back
            // before returning.
            RecordStore store = lib.RecordStore.cpenRecordStore(storeKeys[0].concat(String.valueOf(param)), false);
            data = store.getRecord(1);
            store.closeRecordStore();
        } catch (Exception e) {
            return null;
        }

        return record(data);
    }

    public static void saveString(String name, String value) {
        try {
            // Encodes with the charset named by storeKeys[1]; if that throws, the platform default
            // encoding is used.
            saveRecord(name, value.getBytes(storeKeys[1]));
        } catch (Exception e) {
            saveRecord(name, value.getBytes());
        }

    }

    public static String loadString(String name) {
        byte[] data = loadRecord(name);
        if (data == null) {
            return null;
        } else {
            String result;
            try {
                // Decodes with the charset named by storeKeys[2], falling back to the default
                // encoding.
                result = new String(data, storeKeys[2]);
            } catch (Exception e) {
                result = new String(data);
            }


            return result;
        }
    }

    /**
     * Copies the width by height region at (x, y) into a new image with alpha processing on.
     */
    public static Image cropImage(int x, int y, int width, int height, Image image) {
        int[] imgRgbData = new int[width * height];
        image.getRGB(imgRgbData, 0, width, x, y, width, height);
        return Image.createRGBImage(imgRgbData, width, height, true);
    }

    public static Image createImage(byte[] data) {
        return Image.createImage(data, 0, data.length);
    }

    /**
     * Recomputes LoginScreen.sessionCount from the World entries and persists it through
     * saveState.
     */
    public static void updateChecksum() {
        LoginScreen.sessionCount = 1;
        for (int i = 0; i < World.getInstance().entries.size(); ++i) {
            MenuItem entry = (MenuItem) World.getInstance().entries.elementAt(i);
            // A sum of key hash codes that starts at 1 and wraps on overflow, so the order of
            // entries does not change it.
            LoginScreen.sessionCount += entry.key.hashCode();
        }

        LoginScreen.getInstance().saveState();
    }

    /**
     * Concatenates the two byte arrays and decodes them as one image, so image data kept in two
     * pieces is decoded together.
     */
    public static Image joinImageData(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return Image.createImage(joined, 0, joined.length);
    }

    public static InputStream getResourceStream(String path) {
        // Resolves through the String class, so a path without a leading slash is relative to the
        // java.lang package.
        return "".getClass().getResourceAsStream(path);
    }

    public static Image makeTransparent(Image image, int color) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] imgRgbData = new int[width * height];
        image.getRGB(imgRgbData, 0, width, 0, 0, width, height);
        for (int i = 0; i < imgRgbData.length; ++i) {
            // getRGB returns ARGB values, so color must include its alpha byte to match, such as
            // 0xFFFF00FF for opaque magenta. Matching pixels become 0x00FFFFFF, which is fully
            // transparent.
            if (imgRgbData[i] == color) {
                imgRgbData[i] = 0xffffff;
            }
        }
        return Image.createRGBImage(imgRgbData, width, height, true);
    }
    /**
     * Single-character strings get one extra XOR before the per-index pass in decodeString.
     */
    private static char[] decodeChars(String s) {
        char[] chars=s.toCharArray();
        if(chars.length == 1){
            chars[0]=(char) (chars[0] ^ 0x04);
        }
        return chars;
    }

    /**
     * XORs each character in place with one of seven constants, chosen by its index modulo 7.
     */
    private static String decodeString(char[] c) {
        int j = c.length;
        char[] ar =c;
        int d;
        int index =0;
        do{
            if (j <= index) break;
            char ch_1=ar[index];
            switch (index % 7) {
                case 0:d=106;break;
                case 1:d=69;break;
                case 2:d=50;break;
                case 3:d=104;break;
                case 4:d=124;break;
                case 5:d=21;break;
                default:d=4;break;
            }
            ar[index] = (char) (ch_1 ^ d);
            index++;
        }while(true);
        return new String(ar);
    }

    /**
     * Afterwards sin, cos, atan2Angle and the random helpers throw NullPointerException, record
     * saves fail silently and loads return null, until initStatics and buildTables run again.
     */
    public static void clears() {
        random = null;
        sinTable = null;
        cosTable = null;
        tanTable = null;
        text = null;
        storeKeys = null;
    }
}

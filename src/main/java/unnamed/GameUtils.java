package unnamed;

import DucHuy.GameMidlet;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtils {
	public static Random random;
	// sine of 0..90 degrees, scaled by 1024
	private static short[] sinTable;
	private static short[] cosTable;
	// tangent of 0..90 degrees, scaled by 1024
	private static int[] atanTable;
	public static String text;
	private static String[] strings;

	public static void initStatics() {
		String[] table = Static.blank(4);
		int count = 0;
		String source = "";
		int length = "".length();
		char chunk = '\u0005';
		int index = -1;
		nextChunk : while (true) {
			index++;
			String part = Static.chunk(source, index, chunk);
			int pass = -1;
			while (true) {
				String decoded = decodeChars(toCharArray(part));
				switch (pass) {
					case 0: {
						table[count++] = decoded;
						if ((index += chunk) < length) {
							chunk = source.charAt(index);
							break;
						}
						GameUtils.strings = table;
						GameUtils.random = new Random();
						short[] sines = new short[91];
						sines[1] = 18;
						sines[2] = 36;
						sines[3] = 54;
						sines[4] = 71;
						sines[5] = 89;
						sines[6] = 107;
						sines[7] = 125;
						sines[8] = 143;
						sines[9] = 160;
						sines[10] = 178;
						sines[11] = 195;
						sines[12] = 213;
						sines[13] = 230;
						sines[14] = 248;
						sines[15] = 265;
						sines[16] = 282;
						sines[17] = 299;
						sines[18] = 316;
						sines[19] = 333;
						sines[20] = 350;
						sines[21] = 367;
						sines[22] = 384;
						sines[23] = 400;
						sines[24] = 416;
						sines[25] = 433;
						sines[26] = 449;
						sines[27] = 465;
						sines[28] = 481;
						sines[29] = 496;
						sines[30] = 512;
						sines[31] = 527;
						sines[32] = 543;
						sines[33] = 558;
						sines[34] = 573;
						sines[35] = 587;
						sines[36] = 602;
						sines[37] = 616;
						sines[38] = 630;
						sines[39] = 644;
						sines[40] = 658;
						sines[41] = 672;
						sines[42] = 685;
						sines[43] = 698;
						sines[44] = 711;
						sines[45] = 724;
						sines[46] = 737;
						sines[47] = 749;
						sines[48] = 761;
						sines[49] = 773;
						sines[50] = 784;
						sines[51] = 796;
						sines[52] = 807;
						sines[53] = 818;
						sines[54] = 828;
						sines[55] = 839;
						sines[56] = 849;
						sines[57] = 859;
						sines[58] = 868;
						sines[59] = 878;
						sines[60] = 887;
						sines[61] = 896;
						sines[62] = 904;
						sines[63] = 912;
						sines[64] = 920;
						sines[65] = 928;
						sines[66] = 935;
						sines[67] = 943;
						sines[68] = 949;
						sines[69] = 956;
						sines[70] = 962;
						sines[71] = 968;
						sines[72] = 974;
						sines[73] = 979;
						sines[74] = 984;
						sines[75] = 989;
						sines[76] = 994;
						sines[77] = 998;
						sines[78] = 1002;
						sines[79] = 1005;
						sines[80] = 1008;
						sines[81] = 1011;
						sines[82] = 1014;
						sines[83] = 1016;
						sines[84] = 1018;
						sines[85] = 1020;
						sines[86] = 1022;
						sines[87] = 1023;
						sines[88] = 1023;
						sines[89] = 1024;
						sines[90] = 1024;
						sinTable = sines;
						return;
					}
					default: {
						table[count++] = decoded;
						if ((index += chunk) < length) {
							chunk = source.charAt(index);
							continue nextChunk;
						}
						source = "";
						length = "".length();
						chunk = '\u0005';
						index = -1;
						break;
					}
				}
				index++;
				part = Static.chunk(source, index, chunk);
				pass = 0;
			}
		}
	}

	public static void buildTables() {
		cosTable = new short[91];
		atanTable = new int[91];
		int i = 0;
		while (i <= 90) {
			GameUtils.cosTable[i] = GameUtils.sinTable[90 - i];
			if (GameUtils.cosTable[i] == 0) {
				GameUtils.atanTable[i] = Integer.MAX_VALUE;
			} else {
				GameUtils.atanTable[i] = (sinTable[i] << 10) / GameUtils.cosTable[i];
			}
			++i;
		}
	}

	public static final int sin(int angle) {
		int normalized;
		if ((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
			return GameUtils.sinTable[normalized];
		}
		if (normalized >= 90 && normalized < 180) {
			return GameUtils.sinTable[180 - normalized];
		}
		if (normalized >= 180 && normalized < 270) {
			return -GameUtils.sinTable[normalized - 180];
		}
		return -GameUtils.sinTable[360 - normalized];
	}

	public static final int cos(int angle) {
		int normalized;
		if ((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
			return GameUtils.cosTable[normalized];
		}
		if (normalized >= 90 && normalized < 180) {
			return -GameUtils.cosTable[180 - normalized];
		}
		if (normalized >= 180 && normalized < 270) {
			return -GameUtils.cosTable[normalized - 180];
		}
		return GameUtils.cosTable[360 - normalized];
	}

	// angle in degrees of the vector (x, y), looked up in the tangent table
	public static final int atan2(int x, int y) {
		int ratio;
		int angle = 0;
		if (x != 0) {
			ratio = Math.abs((y << 10) / x);
			while (angle <= 90) {
				if (GameUtils.atanTable[angle] >= ratio) {
					break;
				}
				++angle;
			}
			if (angle > 90) {
				angle = 0;
			}
			int result = angle;
			if (y >= 0 && x < 0) {
				result = 180 - result;
			}
			if (y < 0 && x < 0) {
				result = 180 + result;
			}
			if (y >= 0 || x < 0) {
				return result;
			}
			return 360 - result;
		}
		return y > 0 ? 90 : 270;
	}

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
		return GameUtils.random.nextInt() % 2;
	}

	public static int randomInt(int bound) {
		return GameUtils.random.nextInt(bound);
	}

	public static int randomPick(int first, int second) {
		if (GameUtils.random.nextInt(2) == 0) {
			return first;
		}
		return second;
	}

	public static int absValue(int value) {
		if (value >= 0) {
			return value;
		}
		return -value;
	}

	public static void initGlobals() {
		GameMidlet.storedValue = loadString(RecordNames.midletRecord);
		ClientInfo.storedValue = loadString(GameMidlet.clientRecord);
		GameEngine.storedValue = loadString(GameUtils.text);
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		int sumSquares;
		if ((sumSquares = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
			return 0;
		}
		// integer square root by Newton's method
		int root = (sumSquares + 1) / 2;
		int previous;
		do {
			previous = root;
			root = (root + sumSquares / root) / 2;
		} while (Math.abs(previous - root) > 1);
		return root;
	}

	// inverts every byte in place
	private static byte[] xorBytes(byte[] data) {
		if (data != null) {
			int index = 0;
			while (index < data.length) {
				data[index] = (byte)(data[index++] ^ 255);
			}
		}
		return data;
	}

	public static void saveRecord(String name, byte[] data) {
		try {
			data = xorBytes(data);
			RecordStore store = lib.RecordStore.apenRecordStore(GameUtils.strings[3].concat(String.valueOf(name)), true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	public static byte[] loadRecord(String name) {
		byte[] data;
		try {
			RecordStore store = lib.RecordStore.apenRecordStore(GameUtils.strings[0].concat(String.valueOf(name)), false);
			data = store.getRecord(1);
			store.closeRecordStore();
			return GameUtils.xorBytes(data);
		}
		catch (Exception e) {
			return null;
		}
	}

	public static void saveString(String string, String value) {
		try {
			saveRecord(string, value.getBytes(GameUtils.strings[1]));
			return;
		}
		catch (Exception exception) {
			saveRecord(string, value.getBytes());
			return;
		}
	}

	public static String loadString(String name) {
		byte[] data;
		if ((data = GameUtils.loadRecord(name)) == null) {
			return null;
		}
		try {
			return new String(data, GameUtils.strings[2]);
		}
		catch (Exception ex) {
			return new String(data);
		}
	}

	public static Image cropImage(int x, int y, int width, int height, Image image) {
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, x, y, width, height);
		return Image.createRGBImage(pixels, width, height, true);
	}

	public static Image createImage(byte[] data) {
		return Image.createImage(data, 0, data.length);
	}

	public static void updateHash() {
		LoginScreen.gameState = 1;
		int index = 0;
		while (index < World.getInstance().items.size()) {
			LoginScreen.gameState += ((MenuItem)World.getInstance().items.elementAt(index)).value.hashCode();
			++index;
		}
		LoginScreen.getInstance().saveData();
	}

	public static Image joinAndCreateImage(byte[] head, byte[] tail) {
		byte[] joined = new byte[head.length + tail.length];
		System.arraycopy(head, 0, joined, 0, head.length);
		System.arraycopy(tail, 0, joined, head.length, tail.length);
		return Image.createImage(joined, 0, joined.length);
	}

	public static InputStream getResource(String string) {
		return "".getClass().getResourceAsStream(string);
	}

	public static Image replaceColor(Image image, int color) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		int index = 0;
		while (index < pixels.length) {
			if (pixels[index] == color) {
				pixels[index] = 16777215;
			}
			++index;
		}
		return Image.createRGBImage(pixels, width, height, true);
	}

	private static char[] toCharArray(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 4);
		}
		return chars;
	}

	private static String decodeChars(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				default: {
					key = 4;
					break;
				}
				case 0: {
					key = 106;
					break;
				}
				case 1: {
					key = 69;
					break;
				}
				case 2: {
					key = 50;
					break;
				}
				case 3: {
					key = 104;
					break;
				}
				case 4: {
					key = 124;
					break;
				}
				case 5: {
					key = 21;
				}
			}
			chars[index] = (char)(chars[index] ^ key);
			++index;
		}
		return new String(chars);
	}

	public static void clears() {
		GameUtils.random = null;
		GameUtils.sinTable = null;
		GameUtils.cosTable = null;
		GameUtils.atanTable = null;
		GameUtils.text = null;
		GameUtils.strings = null;
	}

	static {
		Static.regClass(3);
		GameUtils.initStatics();
	}
}

/*
 * Builds and sends client-to-server messages through a lazily created singleton. Each send method
 * opens a packet with a fixed command byte through createMessage, writes its fields with the
 * inherited write helpers or directly on packet.stream, and then calls sendMessage. Fields go out
 * in the exact order and width the server reads, so changing a write's type or order changes the
 * wire format. The string table, filled by initStatics from the static block, supplies the
 * property key, the fallback value and the record store names that sendServerInfo needs.
 */
package game;

import game.DucHuy.GameMidlet;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class EventSender extends BaseProcessor {

	/**
	 * Filled by initStatics during class initialization; sendServerInfo and measureStoreSize index
	 * it directly, so it has to be non-null whenever they run.
	 */
	private static String[] strings;

	private static EventSender instance;

	static {
	    // initStatics runs during class initialization, so strings is filled before getInstance or
	    // any send method can run.
	    Static.regClass(13);
	    initStatics();
	}

	/**
	 * Creates the instance on first use; after clears, the next call builds a fresh one.
	 */
	public static EventSender getInstance() {
	    if (instance == null) {
	        instance = new EventSender();
	    }
	    return instance;
	}							

	public final void sendByteString(byte someByte, String someString) {
	    // writeUTF cannot take null, so a null string becomes an empty one; an exception while
	    // writing is printed and sendMessage still runs with whatever was written.
	    if (someString == null) someString = "";
	    createMessage((byte)0xC9);
	    try {
	        packet.stream.writeByte(someByte);
	        packet.stream.writeUTF(someString);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    sendMessage();
	}

	public final void sendServerInfo() {
	    // Sends three messages in a fixed order: command 0xFF with the game type (the same command
	    // sendCode uses), then command 0xEF with the device report, then command 0xB1 with the
	    // build tag.
	    createMessage((byte)0xFF);
	    writeByte(GameMidlet.gameType);
	    sendMessage();

	    createMessage((byte)0xEF);
	    try {
	        packet.stream.writeByte(GameMidlet.platformId);
	        Runtime runtime = Runtime.getRuntime();
	        // Total heap is sent in kilobytes, so 2,097,152 bytes goes out as 2048.
	        packet.stream.writeInt((int)(runtime.totalMemory() / 1024L));
	        // An empty key skips System.getProperty, and a missing or skipped property falls back
	        // to strings[13].
	        String property = strings[2].length() == 0 ? null : System.getProperty(strings[2]);
	        if (property == null) {
	            property = strings[13];
	        }
	        packet.stream.writeUTF(property);
	        packet.stream.writeInt(measureStoreSize());
	        packet.stream.writeInt(Game.viewWidth);
	        packet.stream.writeInt(Game.viewHeight);
	        packet.stream.writeBoolean(Game.isReady);
	        // The scale is sent minus one, so a scale of 2 goes out as 1.
	        packet.stream.writeByte(Zoom.scale - 1);
	        packet.stream.writeUTF(strings[0]);

	        packet.stream.writeUTF(Engine.version);
	        packet.stream.writeUTF(OptionScreen.deviceModel);
	        packet.stream.writeUTF(ConstTable.platform);
	    } catch (IOException e) {
	    }
	    sendMessage();

	    createMessage((byte)0xB1);
	    try {
	        packet.stream.writeUTF(GameMidlet.buildTag);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    sendMessage();
	}

	/**
	 * Returns the store's capacity, free plus used, in kilobytes: 204,800 free and 1,024 used
	 * bytes give 205,824 / 1024 = 201. A failure while opening or measuring leaves the size at 0.
	 * The finally block closes the opened store and then calls lib.RecordStore.beleteRecordStore
	 * with strings[8], ignoring any error from either call.
	 */
	private static int measureStoreSize() {
	    RecordStore rs = null;
	    long size = 0;
	    try {
	        rs = lib.RecordStore.bpenRecordStore(strings[9], true);
	        size = rs.getSizeAvailable() + rs.getSize();
	    } catch (Exception e) {
	    } finally {
	        try {
	            if (rs != null) rs.closeRecordStore();
	            lib.RecordStore.beleteRecordStore(strings[8]);
	        } catch (Exception e2) {
	        }
	    }
	    // Only a positive size is divided; the result is truncated to int.
	    if (size > 0) {
	        size /= 1024;
	    }
	    return (int) size;
	}

	public final void sendIndex(int index) {
	    createMessage((byte)0x22);
	    writeInt(index);
	    sendMessage();
	}

	public final void sendStringTriple(String s1, String s2, String s3) {
	    createMessage((byte)0xFE);
	    try {
	        packet.stream.writeUTF(s1);
	        packet.stream.writeUTF(s2);
	        packet.stream.writeUTF(s3);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendCodeIndex(int codeIndex) {
	    createMessage((byte)0x3D);
	    writeByte(codeIndex);
	    sendMessage();
	}

	public final void sendIntAndString(int value, String str) {
	    createMessage((byte)0xFA);
	    try {
	        packet.stream.writeInt(value);
	        packet.stream.writeUTF(str);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	/**
	 * The payload is the local player's id, the item count as one byte, and then each slot's
	 * slotId as a short in list order; writeByte keeps only the low 8 bits of the count.
	 */
	public final void sendItemList() {
	    createMessage((byte)0xDD);
	    try {
	        packet.stream.writeByte(GameMidlet.localPlayer.playerId);
	        int count = GameMidlet.localPlayer.itemList.size();
	        packet.stream.writeByte(count);
	        for (int i = 0; i < count; i++) {
	            ItemSlot slot = (ItemSlot) GameMidlet.localPlayer.itemList.elementAt(i);
	            packet.stream.writeShort(slot.slotId);
	        }
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendShortByte(int number, int type) {
	    createMessage((byte)0xDC);
	    try {
	        packet.stream.writeShort(number);
	        packet.stream.writeByte(type);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendSmallValue(int value) {
	    createMessage((byte)0xD1);
	    writeInt(value);
	    sendMessage();
	}

	public final void sendShortAndByte(short num, byte b) {
	    createMessage((byte)0xD0);
	    packet = new Packet((byte)0xD0);
	    try {
	        packet.stream.writeShort(num);
	        packet.stream.writeByte(b);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendCode(int codeVal) {
	    createMessage((byte)0xFF);
	    writeByte(codeVal);
	    sendMessage();
	}

	public final void sendByteValue(byte v) {
	    createMessage((byte)0xCD);
	    writeByte(v);
	    sendMessage();
	}

	public final void sendValueL(int value) {
	    createMessage((byte)0xCF);
	    writeByte(value);
	    sendMessage();
	}

	public final void sendNameHash(int value) {
	    createMessage((byte)0xCC);
	    writeInt(value);
	    sendMessage();
	}

	public final void sendFlagA(int value) {
	    createMessage((byte)0xCB);
	    writeByte(value);
	    sendMessage();
	}

	public final void sendIntByteInt(int x, byte y, int z) {
	    createMessage((byte)0xC5);
	    try {
	        packet.stream.writeInt(x);
	        packet.stream.writeByte(y);
	        packet.stream.writeByte(z);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendIntByteString(int x, byte y, String str) {
	    createMessage((byte)0xC4);
	    try {
	        packet.stream.writeInt(x);
	        packet.stream.writeByte(y);
	        packet.stream.writeUTF(str);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendKey(int keyVal) {
	    createMessage((byte)0xC3);
	    writeInt(keyVal);
	    sendMessage();
	}

	public final void sendStringsWithLogTriple(String A, String B, String C) {
	    createMessage((byte)0xC8);
	    try {
	        packet.stream.writeUTF(A);
	        packet.stream.writeUTF(B);
	        packet.stream.writeUTF(C);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendStringPair(String s1, String s2) {
	    createMessage((byte)0xC2);
	    try {
	        packet.stream.writeUTF(s1);
	        packet.stream.writeUTF(s2);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendShortWithInt(short s1, int s2) {
	    createMessage((byte)0xC0);
	    try {
	        packet.stream.writeShort(s1);
	        packet.stream.writeShort(s2);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	public final void sendIntString(int i, String s) {
	    createMessage((byte)0xB8);
	    try {
	        packet.stream.writeInt(i);
	        packet.stream.writeUTF(s);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	public final void sendIntByteShortByte(int i, byte b1, int s, byte b2) {
	    createMessage((byte)0xAF);
	    try {
	        packet.stream.writeInt(i);
	        packet.stream.writeByte(b1);
	        packet.stream.writeShort(s);
	        packet.stream.writeByte(b2);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	public final void sendShortThenInt(int sVal, int iVal) {
	    createMessage((byte)0xAD);
	    try {
	        packet.stream.writeShort(sVal);
	        packet.stream.writeInt(iVal);
	    } catch (IOException e) {
	    }
	    sendMessage();
	}

	public final void sendByteCode(byte b) {
	    createMessage((byte)0xC6);
	    writeByte(b);
	    sendMessage();
	}

	/**
	 * Shares command 0xA8 with sendFlaggedStringPair; the leading byte (0 here, 1 there) tells the
	 * receiver whether one or two strings follow.
	 */
	public final void sendFlaggedString(String text) {
	    createMessage((byte)0xA8);
	    try {
	        packet.stream.writeByte(0);
	        packet.stream.writeUTF(text);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	public final void sendFlaggedStringPair(String text1, String text2) {
	    createMessage((byte)0xA8);
	    try {
	        packet.stream.writeByte(1);
	        packet.stream.writeUTF(text1);
	        packet.stream.writeUTF(text2);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	public final void sendFlagB(int value) {
	    createMessage((byte)0xA6);
	    writeByte(value);
	    sendMessage();
	}

	public final void sendIntShortsShort(int b, int s1, short s2) {
	    createMessage((byte)0xA7);
	    try {
	        packet.stream.writeByte(b);
	        packet.stream.writeShort(s1);
	        packet.stream.writeShort(s2);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	/**
	 * -1 means there is no argument, and the message then carries only its command byte; any other
	 * value is appended as one byte.
	 */
	public final void sendOptionalByte(byte b) {
	    createMessage((byte)0xA4);
	    if (b != -1) {
	        writeByte(b);
	    }
	    sendMessage();
	}

	public final void sendByteIndex(byte idx) {
	    createMessage((byte)0xA2);
	    writeByte(idx);
	    sendMessage();
	}

	public final void sendShortWithZero(short s) {
	    // The payload starts with ConstTable.typeCode and a zero byte before the short.
	    createMessage((byte)0xA1);
	    try {
	        packet.stream.writeByte(ConstTable.typeCode);
	        packet.stream.writeByte(0);
	        packet.stream.writeShort(s);
	    } catch (Exception e) {
	    }
	    sendMessage();
	}

	public final void sendShortIndex(short s) {
	    createMessage((byte)0x9F);
	    writeShort(s);
	    sendMessage();
	}

	public final void sendShortIndexAlt(short s) {
	    createMessage((byte)0x9E);
	    writeShort(s);
	    sendMessage();
	}

	public final void sendMapIndex(int mapIndex) {
	    // Game.prepare runs before the message is built, as it also does in sendIndexPair.
	    Game.prepare();
	    createMessage((byte)0x9D);
	    writeByte(mapIndex);
	    sendMessage();
	}

	public final void sendIndexPair(int i1, int i2) {
	    Game.prepare();
	    // Command 5 carries i1 as a byte followed by i2 as an int.
	    createMessage((byte)5);
	    writeByte(i1);
	    writeInt(i2);
	    sendMessage();
	}

	public final void sendValueValue(int value) {
	    createMessage((byte)2);
	    writeByte(value);
	    sendMessage();
	}

	public final void sendValueO2(int value) {
	    createMessage((byte)0x9A);
	    writeInt(value);
	    sendMessage();
	}

	public final void sendReady(int value) {
	    createMessage((byte)0x96);
	    writeByte(value);
	    sendMessage();
	}

	/**
	 * Unlike most senders here, sendMessage is inside the try, so a write failure prints the stack
	 * trace and nothing is sent.
	 */
	public final void sendByteShortValue(byte b, short s) {
	    createMessage((byte)0x95);
	    try {
	        packet.stream.writeByte(b);
	        packet.stream.writeShort(s);
	        sendMessage();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	public final void sendStringsWithLog(String a, String b, String c) {
	    // Writes the three strings through the inherited writeUTF and then a zero byte; as in
	    // sendByteShortValue, an exception skips sendMessage.
	    createMessage((byte)0xE7);
	    try {
	        writeUTF(a);
	        writeUTF(b);
	        writeUTF(c);
	        writeByte(0);
	        sendMessage();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	// Decodes the packed string table, made of two segments.
	public static void initStatics() {
	    // Each step first moves pos past a length slot, decodes the next chunkSize characters into
	    // the next parts slot, and then advances pos by chunkSize; the character found there
	    // becomes the next chunk's length. In the first segment, stage stays -1 and the default
	    // branch restarts the outer loop. When that segment runs out, s, limit, chunkSize and pos
	    // are reset for the second segment and stage becomes 0. When the second segment runs out,
	    // parts is published to strings and the method returns.
	    String[] parts = Static.blank(15);
	    int idx = 0;
	    String s = "";
	    // limit is the segment's length; a chunk whose end reaches or passes it closes that
	    // segment.
	    int limit = "".length();
	    int chunkSize = 5;
	    int pos = -1;
	    outer: while (true) {
	      pos++;
	      String chunk = Static.chunk(s, pos, chunkSize);
	      int stage = -1;
	      while (true) {
	        String decrypted = decodeXor(toXorChars(chunk));
	        switch (stage) {
	        case 0:
	          parts[idx++] = decrypted;
	          if ((pos += chunkSize) < limit) {
	            chunkSize = s.charAt(pos);
	            break;
	          }
	          strings = parts;
	          return;
	        default:
	          parts[idx++] = decrypted;
	          if ((pos += chunkSize) < limit) {
	            chunkSize = s.charAt(pos);
	            continue outer;
	          }
	          // on to the second encoded block
	          s = "";
	          limit = "".length();
	          chunkSize = 4;
	          pos = -1;
	          break;
	        }
	        pos++;
	        chunk = Static.chunk(s, pos, chunkSize);
	        stage = 0;
	      }
	    }
	}
	
	/**
	 * Works on a fresh array from toCharArray, which decodeXor then changes in place.
	 */
	private static char[] toXorChars(String input) {
	    // a one-character string is XORed with 49
	    char[] c = input.toCharArray();
	    if (c.length == 1) {
	      c[0] ^= '1';
	    }
	    return c;
	}

	
	/**
	 * XORs each character in place with one of seven keys chosen by its index mod 7, so index 9
	 * uses the same key as index 2, and then wraps the array in a new String.
	 */
	private static String decodeXor(char[] data) {
	    for (int i = 0; i < data.length; i++) {
	      char ch = data[i];
	      switch (i % 7) {
	      case 0: 
	        ch ^= 'V';
	        break;
	      case 1:
	        ch ^= '^';
	        break;
	      case 2: 
	        ch ^= '\013';
	        break;
	      case 3:
	        ch ^= '\004';
	        break;
	      case 4:
	        ch ^= '\n';
	        break;
	      case 5: 
	        ch ^= '\b';
	        break;
	      case 6:
	      default: 
	        ch ^= '1';
	      }
	      data[i] = ch;
	    }
	    return new String(data);
	}

	/**
	 * Drops the singleton and the table; strings stays null until initStatics runs again, and the
	 * methods that index it need it filled.
	 */
	public static void clears(){
		instance = null;
		strings = null;
	}
}

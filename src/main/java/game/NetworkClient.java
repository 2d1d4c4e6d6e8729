/*
 * Sends client requests to the server through a lazily created singleton. Each method opens a
 * packet with its own command byte via createMessage, writes a fixed sequence of fields, and calls
 * sendMessage. In each method a write failure is caught and the message is still sent afterwards.
 * During class initialization, initStatics decodes a string table with the same chunked, XOR-based
 * walk as EventSender but with its own keys and starting lengths, and clears resets both the
 * instance and the table.
 */
package game;

import game.DucHuy.GameMidlet;

import java.io.IOException;

public final class NetworkClient extends BaseProcessor {

	/**
	 * Set once initStatics has read both segments, and null again after clears.
	 */
	private static String[] strings;

	private static NetworkClient instance;

	static {
	    Static.regClass(16);
	    initStatics();
	}

	/**
	 * Built on the first call and reused; clears makes the next call create a new one.
	 */
	public static NetworkClient getInstance() {
	    if (instance == null) {
	        instance = new NetworkClient();
	    }
	    return instance;
	}

	public final void sendPositionRequest(int a, int b) {
	    // When Screen.state is 0, Game.prepare runs before the packet is built. The payload is a
	    // and b as bytes, followed by DisplayMetrics.targetX and targetY as shorts read at call
	    // time.
	    if (Screen.state == 0) {
	        Game.prepare();
	    }
	    this.createMessage((byte)0x32);
	    try {
	        this.packet.stream.writeByte(a);
	        this.packet.stream.writeByte(b);
	        this.packet.stream.writeShort(DisplayMetrics.targetX);
	        this.packet.stream.writeShort(DisplayMetrics.targetY);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    this.sendMessage();
	}

	/**
	 * The wire layout is short, short, byte, short: num3 goes through writeByte, so only its low 8
	 * bits are sent.
	 */
	public final void sendFourShorts(int num1, int num2, int num3, int num4) {
	    this.createMessage((byte)0x36);
	    try {
	        packet.stream.writeShort(num1);
	        packet.stream.writeShort(num2);
	        packet.stream.writeByte(num3);
	        packet.stream.writeShort(num4);
	    } catch (IOException e) {
	    }
	    this.sendMessage();
	}

	public final void sendChat(String message) {
	    // The command depends on the game type, 0x4D when it is 10 and 0x37 otherwise, while the
	    // payload is the same single string.
	    if (GameMidlet.gameType == 10) {
	        this.createMessage((byte)0x4D);
	    } else {
	        this.createMessage((byte)0x37);
	    }
	    this.writeUTF(message);
	    this.sendMessage();
	}

	public final void sendBattleIndex(int index) {
	    this.createMessage((byte)0xEB);
	    this.writeInt(index);
	    this.sendMessage();
	}

	public final void sendIntBool(int intValue, boolean boolVal) {
	    this.createMessage((byte)0xED);
	    try {
	        packet.stream.writeInt(intValue);
	        packet.stream.writeBoolean(boolVal);
	    } catch (IOException e) {
	    }
	    this.sendMessage();
	}

	public final void sendIntShortByte(int theValue, int theNumber, int theByte) {
	    this.createMessage((byte)0x3A);
	    try {
	        packet.stream.writeInt(theValue);
	        packet.stream.writeShort(theNumber);
	        packet.stream.writeByte(theByte);
	    } catch (IOException e) {
	    }
	    this.sendMessage();
	}

	public final void sendIntShort(int i, int s) {
	    this.createMessage((byte)0x3B);
	    try {
	        packet.stream.writeInt(i);
	        packet.stream.writeShort(s);
	    } catch (IOException e) {
	    }
	    this.sendMessage();
	}

	public final void sendBattleCode(int code) {
	    this.createMessage((byte)0xEA);
	    this.writeInt(code);
	    this.sendMessage();
	}

	public final void sendByteCode(byte b) {
	    this.createMessage((byte)0x3C);
	    this.writeByte(b);
	    this.sendMessage();
	}

	public final void sendShortCode(short s) {
	    this.createMessage((byte)0xDA);
	    this.writeShort(s);
	    this.sendMessage();
	}

	/**
	 * The payload is a true flag, the length as one byte, and then each byte; only the low 8 bits
	 * of the length are kept, so a 300-byte array is announced as 44. A null array throws inside
	 * the try, and the message goes out with nothing written.
	 */
	public final void sendByteArray(byte[] data) {
	    this.createMessage((byte)0x54);
	    try {
	        packet.stream.writeBoolean(true);
	        packet.stream.writeByte(data.length);
	        for (int i = 0; i < data.length; i++) {
	            packet.stream.writeByte(data[i]);
	        }
	    } catch (Exception e) {
	    }
	    this.sendMessage();
	}

	public final void sendEmpty() {
	    // Command byte only, with no payload.
	    this.createMessage((byte)0x55);
	    this.sendMessage();
	}

	public final void sendByteInt(int byteVal, int intVal) {
	    this.createMessage((byte)0xBC);
	    try {
	        packet.stream.writeByte(byteVal);
	        packet.stream.writeInt(intVal);
	    } catch (Exception e) {
	    }
	    this.sendMessage();
	}

	public final void sendIntByteByte(int intVal, int byteVal1, int byteVal2) {
	    this.createMessage((byte)0xB3);
	    try {
	        packet.stream.writeInt(intVal);
	        packet.stream.writeByte(byteVal1);
	        packet.stream.writeByte(byteVal2);
	    } catch (Exception e) {
	    }
	    this.sendMessage();
	}

	public final void sendIntByteShort(int intVal, int byteVal, int shortVal) {
	    this.createMessage((byte)0xB2);
	    try {
	        packet.stream.writeInt(intVal);
	        packet.stream.writeByte(byteVal);
	        packet.stream.writeShort(shortVal);
	    } catch (Exception e) {
	    }
	    this.sendMessage();
	}

	public final void sendZeroInt(int intVal) {
	    this.createMessage((byte)0x59);
	    try {
	        // A zero byte precedes the int.
	        packet.stream.writeByte(0);
	        packet.stream.writeInt(intVal);
	    } catch (Exception e) {
	    }
	    this.sendMessage();
	}

	public final void sendTwoBytes(int byteVal1, int byteVal2) {
	    this.createMessage((byte)0x5D);
	    try {
	        packet.stream.writeByte(byteVal1);
	        packet.stream.writeByte(byteVal2);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    this.sendMessage();
	}

	public static void initStatics() {
	    // Walks two segments exactly as EventSender.initStatics does: each length character sets
	    // the size of the next chunk, the first segment starts with chunks of 3 and the second
	    // with 14, and the decoded chunks fill parts in order before parts becomes strings.
	    String[] parts = Static.blank(5);
	    int idx = 0;
	    String s = "";
	    int limit = "".length();
	    int chunkSize = 3;
	    int pos = -1;
	    outer: while (true)
	    {
	      pos++;
	      String chunk = Static.chunk(s, pos, chunkSize);
	      int stage = -1;
	      while (true)
	      {
	        String decrypted = decodeXor(toXorChars(chunk));
	        switch (stage)
	        {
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
	          chunkSize = 14;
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
	 * A one-character chunk gets an extra XOR with 120 before decodeXor runs.
	 */
	private static char[] toXorChars(String s) {
	    char[] chars = s.toCharArray();
	    if (chars.length == 1) {
	      chars[0] ^= 120;
	    }
	    return chars;
	}
	
	/**
	 * Each character is XORed in place with a key picked by its index mod 7, so index 7 reuses the
	 * key of index 0.
	 */
	private static String decodeXor(char[] chars) {
	    for (int i = 0; i < chars.length; i++) {
	      char c = chars[i];
	      switch (i % 7) {
	      case 0: 
	        c ^= '*';
	        break;
	      case 1:
	        c ^= 'P';
	        break;
	      case 2: 
	        c ^= '_';
	        break;
	      case 3:
	        c ^= 'x';
	        break;
	      case 4:
	        c ^= '\'';
	        break;
	      case 5: 
	        c ^= '!';
	        break;
	      case 6:
	      default: 
	        c ^= 'x';
	      }
	      chars[i] = c;
	    }
	    return new String(chars);
	}

	/**
	 * Resets the singleton and the table; strings stays null until initStatics runs again.
	 */
	public static void clears(){
		instance = null;
		strings = null;
	}
}

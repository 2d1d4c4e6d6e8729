package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;

public final class StatsReporter
extends PacketSender {
    private static String[] strings;
    private static StatsReporter instance;

    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public final void sendByteString(byte b, String string) {
        if (string == null) {
            string = "";
        }
        this.newMessage((byte)-55);
        try {
            this.message.dataOut.writeByte(b);
            this.message.dataOut.writeUTF(string);
        }
        catch (Exception entry) {
            entry.printStackTrace();
        }
        this.sendMessage();
    }

    public final void sendClientInfo() {
        this.newMessage((byte)-1);
        this.writeByte(GameMidlet.clientType);
        this.sendMessage();
        this.newMessage((byte)-17);
        try {
            this.message.dataOut.writeByte(GameMidlet.clientVersion);
            Runtime runtime = Runtime.getRuntime();
            this.message.dataOut.writeInt((int)(runtime.totalMemory() / 1024));
            String string = StatsReporter.strings[2].length() == 0 ? null : System.getProperty(StatsReporter.strings[2]);
            if (string == null) {
                string = StatsReporter.strings[13];
            }
            this.message.dataOut.writeUTF(string);
            this.message.dataOut.writeInt(StatsReporter.recordStoreSize());
            this.message.dataOut.writeInt(GameEngine.screenWidth);
            this.message.dataOut.writeInt(GameEngine.screenHeight);
            this.message.dataOut.writeBoolean(GameEngine.touchScreen);
            this.message.dataOut.writeByte(Config.scale - 1);
            this.message.dataOut.writeUTF(StatsReporter.strings[0]);
            PrintStream printStream = System.out;
            // Debug text, built but not printed
            new StringBuffer(StatsReporter.strings[4]).append(Version.value).append(StatsReporter.strings[10]).append(OptionState.value).append(StatsReporter.strings[10]).append(BlinkTimer.value);
            this.message.dataOut.writeUTF(Version.value);
            this.message.dataOut.writeUTF(OptionState.value);
            this.message.dataOut.writeUTF(BlinkTimer.value);
        }
        catch (IOException iOException) {}
        this.sendMessage();
        this.newMessage((byte)-79);
        try {
            this.message.dataOut.writeUTF(GameMidlet.clientTag);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        this.sendMessage();
    }

    // Available plus used record store space in KB; 0 when the store cannot be opened
    private static int recordStoreSize() {
        long l2 = 0L;
        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.cpenRecordStore(StatsReporter.strings[9], true);
            l2 = recordStore.getSizeAvailable() + recordStore.getSize();
        }
        catch (Exception exception) {}
        finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
                lib.RecordStore.celeteRecordStore(StatsReporter.strings[8]);
            }
            catch (Exception exception) {}
        }
        return (int)(l2 <= 0L ? l2 : l2 / 1024L);
    }

    public final void sendCode(int n2) {
        this.newMessage((byte)34);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendThreeStrings(String string, String string2, String string3) {
        this.newMessage((byte)-2);
        try {
            PrintStream printStream = System.out;
            new StringBuffer(StatsReporter.strings[11]).append(string).append(StatsReporter.strings[3]).append(string2);
            this.message.dataOut.writeUTF(string);
            this.message.dataOut.writeUTF(string2);
            this.message.dataOut.writeUTF(string3);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendIntCode(int n2) {
        this.newMessage((byte)61);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendIntString(int n2, String string) {
        this.newMessage((byte)-6);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeUTF(string);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendItemList() {
        this.newMessage((byte)-35);
        try {
            this.message.dataOut.writeByte(GameMidlet.player.listType);
            int n2 = GameMidlet.player.items.size();
            this.message.dataOut.writeByte(n2);
            for (int i2 = 0; i2 < n2; ++i2) {
                Item item = (Item)GameMidlet.player.items.elementAt(i2);
                this.message.dataOut.writeShort(item.id);
            }
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendShortByte(int n2, int n3) {
        this.newMessage((byte)-36);
        try {
            this.message.dataOut.writeShort(n2);
            this.message.dataOut.writeByte(n3);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendIndexCode(int n2) {
        this.newMessage((byte)-47);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendShortByteCode(short s, byte by) {
        PrintStream printStream = System.out;
        this.newMessage((byte)-48);
        this.message = new MessageWriter((byte)-48);
        try {
            this.message.dataOut.writeShort(s);
            this.message.dataOut.writeByte(by);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendLevelCode(int n2) {
        this.newMessage((byte)-1);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendByteValue(byte by) {
        this.newMessage((byte)-51);
        this.writeByte(by);
        this.sendMessage();
    }

    public final void sendDebugCode(int n2) {
        this.newMessage((byte)-49);
        PrintStream printStream = System.out;
        StatsReporter.strings[1].concat(String.valueOf(n2));
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendCommandCode(int n2) {
        this.newMessage((byte)-52);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendSlotCode(int n2) {
        this.newMessage((byte)-53);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendIntByteInt(int n2, byte by, int n3) {
        this.newMessage((byte)-59);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeByte(by);
            this.message.dataOut.writeByte(n3);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendIntByteString(int n2, byte by, String string) {
        this.newMessage((byte)-60);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeByte(by);
            this.message.dataOut.writeUTF(string);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendTraceCode(int n2) {
        PrintStream printStream = System.out;
        StatsReporter.strings[5].concat(String.valueOf(n2));
        this.newMessage((byte)-61);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendThreeStringsAlt(String string, String string2, String string3) {
        this.newMessage((byte)-56);
        try {
            this.message.dataOut.writeUTF(string);
            this.message.dataOut.writeUTF(string2);
            this.message.dataOut.writeUTF(string3);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendTwoStrings(String string, String string2) {
        this.newMessage((byte)-62);
        try {
            this.message.dataOut.writeUTF(string);
            this.message.dataOut.writeUTF(string2);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendShortInt(short s, int n2) {
        this.newMessage((byte)-64);
        try {
            this.message.dataOut.writeShort(s);
            this.message.dataOut.writeShort(n2);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendIntStringAlt(int n2, String string) {
        this.newMessage((byte)-72);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeUTF(string);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendIntByteIntByte(int n2, byte by, int n3, byte by2) {
        this.newMessage((byte)-81);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeByte(by);
            this.message.dataOut.writeShort(n3);
            this.message.dataOut.writeByte(by2);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendIntPair(int n2, int n3) {
        PrintStream printStream = System.out;
        StatsReporter.strings[7].concat(String.valueOf(n2));
        this.newMessage((byte)-83);
        try {
            this.message.dataOut.writeShort(n2);
            this.message.dataOut.writeInt(n3);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendByteCodeAlt(byte by) {
        this.newMessage((byte)-58);
        this.writeByte(by);
        this.sendMessage();
    }

    public final void sendStringZero(String string) {
        this.newMessage((byte)-88);
        try {
            this.message.dataOut.writeByte(0);
            this.message.dataOut.writeUTF(string);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendStringPair(String string, String string2) {
        this.newMessage((byte)-88);
        try {
            this.message.dataOut.writeByte(1);
            this.message.dataOut.writeUTF(string);
            this.message.dataOut.writeUTF(string2);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendMarkCode(int n2) {
        this.newMessage((byte)-90);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendIntIntShort(int n2, int n3, short s) {
        this.newMessage((byte)-89);
        try {
            this.message.dataOut.writeByte(n2);
            this.message.dataOut.writeShort(n3);
            this.message.dataOut.writeShort(s);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendOptionalByte(byte by) {
        this.newMessage((byte)-92);
        if (by != -1) {
            this.writeByte(by);
        }
        this.sendMessage();
    }

    public final void sendByteCodeTwo(byte by) {
        this.newMessage((byte)-94);
        this.writeByte(by);
        this.sendMessage();
    }

    public final void sendShortCode(short s) {
        this.newMessage((byte)-95);
        try {
            this.message.dataOut.writeByte(BlinkTimer.state);
            this.message.dataOut.writeByte(0);
            this.message.dataOut.writeShort(s);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendShortCodeB(short s) {
        this.newMessage((byte)-97);
        this.writeShort(s);
        this.sendMessage();
    }

    public final void sendShortCodeC(short s) {
        this.newMessage((byte)-98);
        this.writeShort(s);
        this.sendMessage();
    }

    public final void sendSyncCode(int n2) {
        GameEngine.closePopup();
        this.newMessage((byte)-99);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendIntIntCode(int n2, int n3) {
        GameEngine.closePopup();
        this.newMessage((byte)5);
        this.writeByte(n2);
        this.writeInt(n3);
        this.sendMessage();
    }

    public final void sendNoticeCode(int n2) {
        this.newMessage((byte)2);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendResetCode(int n2) {
        this.newMessage((byte)-102);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendPauseCode(int n2) {
        this.newMessage((byte)-106);
        this.writeByte(n2);
        this.sendMessage();
    }

    public final void sendByteShort(byte by, short s) {
        this.newMessage((byte)-107);
        try {
            this.message.dataOut.writeByte(by);
            this.message.dataOut.writeShort(s);
            this.sendMessage();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void sendStringTriple(String string, String string2, String string3) {
        PrintStream printStream = System.out;
        new StringBuffer(StatsReporter.strings[12]).append(string).append(StatsReporter.strings[14]).append(string2).append(StatsReporter.strings[6]).append(string3);
        this.newMessage((byte)-25);
        try {
            this.writeString(string);
            this.writeString(string2);
            this.writeString(string3);
            this.writeByte(0);
            this.sendMessage();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Unpacks the encoded string table into strings
    public static void cinitclone() {
        String[] table = Static.blank(15);
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char partLength = '\u0005';
        int pos = -1;
        outer: while (true) {
            pos++;
            String part = Static.chunk(packed, pos, partLength);
            int phase = -1;
            while (true) {
                String decoded = decodeString(decodeChars(part));
                switch (phase) {
                    case 0:
                        table[count++] = decoded;
                        if ((pos += partLength) < packedLength) {
                            partLength = packed.charAt(pos);
                            break;
                        }
                        strings = table;
                        return;
                    default:
                        table[count++] = decoded;
                        if ((pos += partLength) < packedLength) {
                            partLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        partLength = '\u0004';
                        pos = -1;
                        break;
                }
                pos++;
                part = Static.chunk(packed, pos, partLength);
                phase = 0;
            }
        }
    }

    private static char[] decodeChars(String encoded) {
        char[] arr = encoded.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ '1');
        }
        return arr;
    }

    private static String decodeString(char[] arr) {
        int n = arr.length;
        for (int i = 0; i < n; i++) {
            int k;
            switch (i % 7) {
                case 0: {
                    k = 86;
                    break;
                }
                case 1: {
                    k = 94;
                    break;
                }
                case 2: {
                    k = 11;
                    break;
                }
                case 3: {
                    k = 4;
                    break;
                }
                case 4: {
                    k = 10;
                    break;
                }
                case 5: {
                    k = 8;
                    break;
                }
                default: {
                    k = 49;
                }
            }
            char[] chars = arr;
            int index = i;
            chars[index] = (char)((int)chars[index] ^ k);
        }
        return new String(arr);
    }

    public static void clears() {
        instance = null;
        strings = null;
    }

    static {
        Static.regClass(13);
        cinitclone();
    }
}

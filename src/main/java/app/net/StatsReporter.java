package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;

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

    public final void sendByteString(byte b, String text) {
        if (text == null) {
            text = "";
        }
        this.newMessage((byte)-55);
        try {
            this.message.dataOut.writeByte(b);
            this.message.dataOut.writeUTF(text);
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
            String platform = StatsReporter.strings[2].length() == 0 ? null : System.getProperty(StatsReporter.strings[2]);
            if (platform == null) {
                platform = StatsReporter.strings[13];
            }
            this.message.dataOut.writeUTF(platform);
            this.message.dataOut.writeInt(StatsReporter.recordStoreSize());
            this.message.dataOut.writeInt(GameEngine.screenWidth);
            this.message.dataOut.writeInt(GameEngine.screenHeight);
            this.message.dataOut.writeBoolean(GameEngine.touchScreen);
            this.message.dataOut.writeByte(Config.scale - 1);
            this.message.dataOut.writeUTF(StatsReporter.strings[0]);
            this.message.dataOut.writeUTF(Version.value);
            this.message.dataOut.writeUTF(OptionState.value);
            this.message.dataOut.writeUTF(BlinkTimer.value);
        }
        catch (IOException e) {}
        this.sendMessage();
        this.newMessage((byte)-79);
        try {
            this.message.dataOut.writeUTF(GameMidlet.clientTag);
        }
        catch (IOException e) {
            e.printStackTrace();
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
        catch (Exception e) {}
        finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
                lib.RecordStore.celeteRecordStore(StatsReporter.strings[8]);
            }
            catch (Exception e) {}
        }
        return (int)(l2 <= 0L ? l2 : l2 / 1024L);
    }

    public final void sendCode(int value) {
        this.newMessage((byte)34);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendThreeStrings(String first, String second, String third) {
        this.newMessage((byte)-2);
        try {
            this.message.dataOut.writeUTF(first);
            this.message.dataOut.writeUTF(second);
            this.message.dataOut.writeUTF(third);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendIntCode(int value) {
        this.newMessage((byte)61);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendIntString(int value, String text) {
        this.newMessage((byte)-6);
        try {
            this.message.dataOut.writeInt(value);
            this.message.dataOut.writeUTF(text);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendItemList() {
        this.newMessage((byte)-35);
        try {
            this.message.dataOut.writeByte(GameMidlet.player.listType);
            int count = GameMidlet.player.items.size();
            this.message.dataOut.writeByte(count);
            for (int i = 0; i < count; ++i) {
                Item item = (Item)GameMidlet.player.items.elementAt(i);
                this.message.dataOut.writeShort(item.id);
            }
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendShortByte(int first, int second) {
        this.newMessage((byte)-36);
        try {
            this.message.dataOut.writeShort(first);
            this.message.dataOut.writeByte(second);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendIndexCode(int value) {
        this.newMessage((byte)-47);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendShortByteCode(short s, byte value) {
        this.newMessage((byte)-48);
        this.message = new MessageWriter((byte)-48);
        try {
            this.message.dataOut.writeShort(s);
            this.message.dataOut.writeByte(value);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendLevelCode(int value) {
        this.newMessage((byte)-1);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendByteValue(byte value) {
        this.newMessage((byte)-51);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendDebugCode(int value) {
        this.newMessage((byte)-49);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendNameHash(int value) {
        this.newMessage((byte)-52);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendFlagA(int value) {
        this.newMessage((byte)-53);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendIntByteInt(int first, byte value, int second) {
        this.newMessage((byte)-59);
        try {
            this.message.dataOut.writeInt(first);
            this.message.dataOut.writeByte(value);
            this.message.dataOut.writeByte(second);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendIntByteString(int id, byte value, String text) {
        this.newMessage((byte)-60);
        try {
            this.message.dataOut.writeInt(id);
            this.message.dataOut.writeByte(value);
            this.message.dataOut.writeUTF(text);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendTraceCode(int value) {
        this.newMessage((byte)-61);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendThreeStringsAlt(String first, String second, String third) {
        this.newMessage((byte)-56);
        try {
            this.message.dataOut.writeUTF(first);
            this.message.dataOut.writeUTF(second);
            this.message.dataOut.writeUTF(third);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendTwoStrings(String first, String second) {
        this.newMessage((byte)-62);
        try {
            this.message.dataOut.writeUTF(first);
            this.message.dataOut.writeUTF(second);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendShortInt(short s, int value) {
        this.newMessage((byte)-64);
        try {
            this.message.dataOut.writeShort(s);
            this.message.dataOut.writeShort(value);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendIntStringAlt(int value, String text) {
        this.newMessage((byte)-72);
        try {
            this.message.dataOut.writeInt(value);
            this.message.dataOut.writeUTF(text);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendIntByteIntByte(int first, byte by, int second, byte value) {
        this.newMessage((byte)-81);
        try {
            this.message.dataOut.writeInt(first);
            this.message.dataOut.writeByte(by);
            this.message.dataOut.writeShort(second);
            this.message.dataOut.writeByte(value);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendIntPair(int first, int second) {
        this.newMessage((byte)-83);
        try {
            this.message.dataOut.writeShort(first);
            this.message.dataOut.writeInt(second);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendByteCodeAlt(byte value) {
        this.newMessage((byte)-58);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendStringZero(String text) {
        this.newMessage((byte)-88);
        try {
            this.message.dataOut.writeByte(0);
            this.message.dataOut.writeUTF(text);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendStringPair(String first, String second) {
        this.newMessage((byte)-88);
        try {
            this.message.dataOut.writeByte(1);
            this.message.dataOut.writeUTF(first);
            this.message.dataOut.writeUTF(second);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendFlagB(int value) {
        this.newMessage((byte)-90);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendIntIntShort(int first, int second, short s) {
        this.newMessage((byte)-89);
        try {
            this.message.dataOut.writeByte(first);
            this.message.dataOut.writeShort(second);
            this.message.dataOut.writeShort(s);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendOptionalByte(byte value) {
        this.newMessage((byte)-92);
        if (value != -1) {
            this.writeByte(value);
        }
        this.sendMessage();
    }

    public final void sendByteCodeTwo(byte value) {
        this.newMessage((byte)-94);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendShortCode(short s) {
        this.newMessage((byte)-95);
        try {
            this.message.dataOut.writeByte(BlinkTimer.state);
            this.message.dataOut.writeByte(0);
            this.message.dataOut.writeShort(s);
        }
        catch (Exception e) {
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

    public final void sendSyncCode(int value) {
        GameEngine.closePopup();
        this.newMessage((byte)-99);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendIntIntCode(int first, int second) {
        GameEngine.closePopup();
        this.newMessage((byte)5);
        this.writeByte(first);
        this.writeInt(second);
        this.sendMessage();
    }

    public final void sendNoticeCode(int value) {
        this.newMessage((byte)2);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendResetCode(int value) {
        this.newMessage((byte)-102);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendReady(int value) {
        this.newMessage((byte)-106);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendByteShort(byte value, short s) {
        this.newMessage((byte)-107);
        try {
            this.message.dataOut.writeByte(value);
            this.message.dataOut.writeShort(s);
            this.sendMessage();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendStringTriple(String first, String second, String third) {
        this.newMessage((byte)-25);
        try {
            this.writeString(first);
            this.writeString(second);
            this.writeString(third);
            this.writeByte(0);
            this.sendMessage();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unpacks the encoded string table into strings
    public static void initStatics() {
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
        initStatics();
    }
}

package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;

public final class ActionSender
extends PacketSender {
    private static String[] strings;
    private static ActionSender instance;

    public static ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    public final void sendPosition(int first, int second) {
        if (MapScreen.mode2 == 0) {
            GameEngine.closePopup();
        }
        this.newMessage((byte)50);
        try {
            this.message.dataOut.writeByte(first);
            this.message.dataOut.writeByte(second);
            this.message.dataOut.writeShort(GameState.timeout);
            this.message.dataOut.writeShort(GameState.interval);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        this.sendMessage();
    }

    public final void sendRect(int first, int second, int third, int fourth) {
        this.newMessage((byte)54);
        try {
            this.message.dataOut.writeShort(first);
            this.message.dataOut.writeShort(second);
            this.message.dataOut.writeByte(third);
            this.message.dataOut.writeShort(fourth);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendName(String text) {
        if (GameMidlet.clientType == 10) {
            this.newMessage((byte)77);
        } else {
            this.newMessage((byte)55);
        }
        this.writeString(text);
        this.sendMessage();
    }

    public final void sendId(int value) {
        this.newMessage((byte)-21);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendFlag(int value, boolean flag) {
        this.newMessage((byte)-19);
        try {
            this.message.dataOut.writeInt(value);
            this.message.dataOut.writeBoolean(flag);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendTriple(int first, int second, int third) {
        this.newMessage((byte)58);
        try {
            this.message.dataOut.writeInt(first);
            this.message.dataOut.writeShort(second);
            this.message.dataOut.writeByte(third);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendPair(int first, int second) {
        this.newMessage((byte)59);
        try {
            this.message.dataOut.writeInt(first);
            this.message.dataOut.writeShort(second);
        }
        catch (IOException e) {
        }
        this.sendMessage();
    }

    public final void sendCount(int value) {
        this.newMessage((byte)-22);
        this.writeInt(value);
        this.sendMessage();
    }

    public final void sendByteCode(byte value) {
        this.newMessage((byte)60);
        this.writeByte(value);
        this.sendMessage();
    }

    public final void sendShort(short s) {
        this.newMessage((byte)-38);
        this.writeShort(s);
        this.sendMessage();
    }

    public final void sendBytes(byte[] value) {
        this.newMessage((byte)84);
        try {
            this.message.dataOut.writeBoolean(true);
            this.message.dataOut.writeByte(value.length);
            for (int i = 0; i < value.length; i++) {
                this.message.dataOut.writeByte(value[i]);
            }
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendPing() {
        this.newMessage((byte)85);
        this.sendMessage();
    }

    public final void sendIntByte(int first, int second) {
        this.newMessage((byte)-68);
        try {
            this.message.dataOut.writeByte(first);
            this.message.dataOut.writeInt(second);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendIntBytes(int first, int second, int third) {
        this.newMessage((byte)-77);
        try {
            this.message.dataOut.writeInt(first);
            this.message.dataOut.writeByte(second);
            this.message.dataOut.writeByte(third);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendIntShort(int first, int second, int third) {
        this.newMessage((byte)-78);
        try {
            this.message.dataOut.writeInt(first);
            this.message.dataOut.writeByte(second);
            this.message.dataOut.writeShort(third);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendZeroInt(int value) {
        this.newMessage((byte)89);
        try {
            this.message.dataOut.writeByte(0);
            this.message.dataOut.writeInt(value);
        }
        catch (Exception e) {
        }
        this.sendMessage();
    }

    public final void sendByteBytes(int first, int second) {
        this.newMessage((byte)93);
        try {
            this.message.dataOut.writeByte(first);
            this.message.dataOut.writeByte(second);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.sendMessage();
    }

    // Unpacks the encoded string table into strings
    public static void initStatics() {
        String[] table = Static.blank(5);
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char partLength = '\u0003';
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
                        partLength = '\u000e';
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
            arr[0] = (char)(arr[0] ^ 'x');
        }
        return arr;
    }

    private static String decodeString(char[] arr) {
        int n = arr.length;
        for (int i = 0; i < n; i++) {
            int k;
            switch (i % 7) {
                case 0: {
                    k = 42;
                    break;
                }
                case 1: {
                    k = 80;
                    break;
                }
                case 2: {
                    k = 95;
                    break;
                }
                case 3: {
                    k = 120;
                    break;
                }
                case 4: {
                    k = 39;
                    break;
                }
                case 5: {
                    k = 33;
                    break;
                }
                default: {
                    k = 120;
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
        Static.regClass(16);
        initStatics();
    }
}

package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.IOException;
import java.io.PrintStream;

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

    public final void sendPosition(int n2, int n3) {
        PrintStream printStream = System.out;
        // Debug text, built but not printed
        new StringBuffer(ActionSender.strings[1]).append(n2).append(ActionSender.strings[0]).append(n3);
        if (MapScreen.mode2 == 0) {
            GameEngine.closePopup();
        }
        this.newMessage((byte)50);
        try {
            this.message.dataOut.writeByte(n2);
            this.message.dataOut.writeByte(n3);
            this.message.dataOut.writeShort(GameState.timeout);
            this.message.dataOut.writeShort(GameState.interval);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        this.sendMessage();
    }

    public final void sendRect(int n2, int n3, int n4, int n5) {
        this.newMessage((byte)54);
        try {
            this.message.dataOut.writeShort(n2);
            this.message.dataOut.writeShort(n3);
            this.message.dataOut.writeByte(n4);
            this.message.dataOut.writeShort(n5);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendName(String string) {
        if (GameMidlet.clientType == 10) {
            this.newMessage((byte)77);
        } else {
            this.newMessage((byte)55);
        }
        this.writeString(string);
        this.sendMessage();
    }

    public final void sendId(int n2) {
        this.newMessage((byte)-21);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendFlag(int n2, boolean bl) {
        this.newMessage((byte)-19);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeBoolean(bl);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendTriple(int n2, int n3, int n4) {
        PrintStream printStream = System.out;
        new StringBuffer(ActionSender.strings[3]).append(n2).append(ActionSender.strings[4]).append(GameMidlet.player.charId);
        this.newMessage((byte)58);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeShort(n3);
            this.message.dataOut.writeByte(n4);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendPair(int n2, int n3) {
        this.newMessage((byte)59);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeShort(n3);
        }
        catch (IOException iOException) {
        }
        this.sendMessage();
    }

    public final void sendCount(int n2) {
        PrintStream printStream = System.out;
        ActionSender.strings[2].concat(String.valueOf(n2));
        this.newMessage((byte)-22);
        this.writeInt(n2);
        this.sendMessage();
    }

    public final void sendByteCode(byte by) {
        this.newMessage((byte)60);
        this.writeByte(by);
        this.sendMessage();
    }

    public final void sendShort(short s) {
        this.newMessage((byte)-38);
        this.writeShort(s);
        this.sendMessage();
    }

    public final void sendBytes(byte[] by) {
        this.newMessage((byte)84);
        try {
            this.message.dataOut.writeBoolean(true);
            this.message.dataOut.writeByte(by.length);
            for (int i = 0; i < by.length; i++) {
                this.message.dataOut.writeByte(by[i]);
            }
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendPing() {
        this.newMessage((byte)85);
        this.sendMessage();
    }

    public final void sendIntByte(int n2, int n3) {
        this.newMessage((byte)-68);
        try {
            this.message.dataOut.writeByte(n2);
            this.message.dataOut.writeInt(n3);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendIntBytes(int n2, int n3, int n4) {
        this.newMessage((byte)-77);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeByte(n3);
            this.message.dataOut.writeByte(n4);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendIntShort(int n2, int n3, int n4) {
        this.newMessage((byte)-78);
        try {
            this.message.dataOut.writeInt(n2);
            this.message.dataOut.writeByte(n3);
            this.message.dataOut.writeShort(n4);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendZeroInt(int n2) {
        this.newMessage((byte)89);
        try {
            this.message.dataOut.writeByte(0);
            this.message.dataOut.writeInt(n2);
        }
        catch (Exception exception) {
        }
        this.sendMessage();
    }

    public final void sendByteBytes(int n2, int n3) {
        PrintStream printStream = System.out;
        this.newMessage((byte)93);
        try {
            this.message.dataOut.writeByte(n2);
            this.message.dataOut.writeByte(n3);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.sendMessage();
    }

    // Unpacks the encoded string table into strings
    public static void cinitclone() {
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
        cinitclone();
    }
}

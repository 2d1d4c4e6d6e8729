package unnamed;

import DucHuy.GameMidlet;

import java.io.IOException;

public final class ActionPacketSender extends PacketSender {
    private static ActionPacketSender sharedInstance;
    private static String[] decodedStrings;

    static {
        Static.regClass(16);
        initStrings();
    }

    public static ActionPacketSender getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ActionPacketSender();
        }

        return sharedInstance;
    }

    public final void sendPlayerPosition(int posX, int posY) {
        if (LevelMenuScreen.enterState == 0) {
            MainCanvas.clearKeys();
        }

        super.startMessage((byte) 50);

        try {
            this.packet.output.writeByte(posX);
            this.packet.output.writeByte(posY);
            this.packet.output.writeShort(MapView.viewX);
            this.packet.output.writeShort(MapView.viewY);
        } catch (IOException e) {
            e.printStackTrace();
        }

        super.sendMessage();
    }

    public final void sendRectangle(int first, int second, int third, int fourth) {
        super.startMessage((byte) 54);

        try {
            this.packet.output.writeShort(first);
            this.packet.output.writeShort(second);
            this.packet.output.writeByte(third);
            this.packet.output.writeShort(fourth);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendChat(String text) {
        if (GameMidlet.clientType == 10) {
            super.startMessage((byte) 77);
        } else {
            super.startMessage((byte) 55);
        }

        super.writeString(text);
        super.sendMessage();
    }

    public final void sendIndex(int index) {
        super.startMessage((byte) -21);
        super.writeInt(index);
        super.sendMessage();
    }

    public final void sendIntFlag(int id, boolean flag) {
        super.startMessage((byte) -19);
        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeBoolean(flag);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendIntShortByte(int id, int shortValue, int byteValue) {
        super.startMessage((byte) 58);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeShort(shortValue);
            this.packet.output.writeByte(byteValue);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendIntShort(int id, int shortValue) {
        super.startMessage((byte) 59);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeShort(shortValue);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendCode(int code) {
        super.startMessage((byte) -22);
        super.writeInt(code);
        super.sendMessage();
    }

    public final void sendByteValue(byte value) {
        super.startMessage((byte) 60);
        super.writeByte(value);
        super.sendMessage();
    }

    public final void sendShortValue(short value) {
        super.startMessage((byte) -38);
        super.writeShort(value);
        super.sendMessage();
    }

    public final void sendByteArray(byte[] values) {
        super.startMessage((byte) 84);

        try {
            this.packet.output.writeBoolean(true);
            this.packet.output.writeByte(values.length);
            int i = 0;
            while (i < values.length) {
                this.packet.output.writeByte(values[i]);
                ++i;
            }
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendAck() {
        super.startMessage((byte) 85);
        super.sendMessage();
    }

    public final void sendByteInt(int byteValue, int intValue) {
        super.startMessage((byte) -68);

        try {
            this.packet.output.writeByte(byteValue);
            this.packet.output.writeInt(intValue);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendIntByteByte(int id, int first, int second) {
        super.startMessage((byte) -77);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeByte(first);
            this.packet.output.writeByte(second);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendIntByteShort(int id, int byteValue, int shortValue) {
        super.startMessage((byte) -78);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeByte(byteValue);
            this.packet.output.writeShort(shortValue);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendZeroInt(int value) {
        super.startMessage((byte) 89);

        try {
            this.packet.output.writeByte(0);
            this.packet.output.writeInt(value);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendByteBytePair(int first, int second) {
        super.startMessage((byte) 93);

        try {
            this.packet.output.writeByte(first);
            this.packet.output.writeByte(second);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.sendMessage();
    }

    // Unpacks the length-prefixed encoded string table.
    public static void initStrings() {
        String[] strings = Static.blank(5);
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = Static.chunk(packed, pos, chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decodeString(toMaskedChars(chunk));
                switch (stage) {
                    case 0:
                        strings[count++] = decoded;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        decodedStrings = strings;
                        return;
                    default:
                        strings[count++] = decoded;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u000e';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(packed, pos, chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toMaskedChars(String encoded) {
        char[] data = encoded.toCharArray();
        if (data.length == 1) {
            data[0] ^= 0x78;
        }
        return data;
    }

    private static String decodeString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 120;
                    break;
                case 4:
                    key = 39;
                    break;
                case 5:
                    key = 33;
                    break;
                default:
                    key = 120;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
        }
        return new String(data);
    }

    public static void clears() {
        sharedInstance = null;
        decodedStrings = null;
    }
}

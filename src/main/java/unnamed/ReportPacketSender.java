package unnamed;

import DucHuy.GameMidlet;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class ReportPacketSender extends PacketSender {
    private static ReportPacketSender sharedInstance;
    private static String[] decodedStrings;

    static {
        Static.regClass(13);
        initStrings();
    }

    public static ReportPacketSender getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ReportPacketSender();
        }

        return sharedInstance;
    }

    public final void sendByteString(byte type, String text) {
        if (text == null) {
            text = "";
        }

        super.startMessage((byte) -55);

        try {
            this.packet.output.writeByte(type);
            this.packet.output.writeUTF(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.sendMessage();
    }

    public final void sendDeviceInfo() {
        super.startMessage((byte) -1);
        super.writeByte(GameMidlet.clientType);
        super.sendMessage();
        super.startMessage((byte) -17);

        try {
            this.packet.output.writeByte(GameMidlet.clientVariant);
            long totalMemory = Runtime.getRuntime().totalMemory();
            this.packet.output.writeInt((int) (totalMemory / 1024L));
            String platform = decodedStrings[2].length() == 0 ? null : System.getProperty(decodedStrings[2]);
            if (platform == null) {
                platform = decodedStrings[13];
            }

            this.packet.output.writeUTF(platform);
            this.packet.output.writeInt(getRecordStoreSize());
            this.packet.output.writeInt(MainCanvas.screenWidth);
            this.packet.output.writeInt(MainCanvas.screenHeight);
            this.packet.output.writeBoolean(MainCanvas.hasTouch);
            this.packet.output.writeByte(ClientSettings.optionIndex - 1);
            this.packet.output.writeUTF(decodedStrings[0]);
            this.packet.output.writeUTF(BuildInfo.buildTag);
            this.packet.output.writeUTF(ProviderInfo.providerTag);
            this.packet.output.writeUTF(ServerSelect.serverTag);
        } catch (IOException e) {
        }

        super.sendMessage();
        super.startMessage((byte) -79);

        try {
            this.packet.output.writeUTF(GameMidlet.clientTag);
        } catch (IOException e) {
            e.printStackTrace();
        }

        super.sendMessage();
    }

    // Free plus used record store space in KB.
    private static int getRecordStoreSize() {
        RecordStore store = null;
        long size = 0;
        try {
            try {
                store = lib.RecordStore.apenRecordStore(decodedStrings[9], true);
                size = store.getSizeAvailable() + store.getSize();
            } catch (Exception e) {
                // No op
            }
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
                lib.RecordStore.aeleteRecordStore(decodedStrings[8]);
            } catch (Exception e) {
            }
        }

        if (size > 0L) {
            size /= 1024L;
        }

        return (int) size;
    }

    public final void sendIndex(int index) {
        super.startMessage((byte) 34);
        super.writeInt(index);
        super.sendMessage();
    }

    public final void sendThreeStrings(String first, String second, String third) {
        super.startMessage((byte) -2);

        try {
            this.packet.output.writeUTF(first);
            this.packet.output.writeUTF(second);
            this.packet.output.writeUTF(third);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendLevel(int level) {
        super.startMessage((byte) 61);
        super.writeByte(level);
        super.sendMessage();
    }

    public final void sendIntString(int id, String text) {
        super.startMessage((byte) -6);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeUTF(text);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendItemList() {
        super.startMessage((byte) -35);

        try {
            this.packet.output.writeByte(GameMidlet.player.slotMode);
            int count = GameMidlet.player.slots.size();
            this.packet.output.writeByte(count);

            for (int i = 0; i < count; ++i) {
                ItemSlot item = (ItemSlot) GameMidlet.player.slots.elementAt(i);
                this.packet.output.writeShort(item.itemId);
            }
        } catch (IOException e) {}

        super.sendMessage();
    }

    public final void sendShortByte(int shortValue, int byteValue) {
        super.startMessage((byte) -36);

        try {
            this.packet.output.writeShort(shortValue);
            this.packet.output.writeByte(byteValue);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendFlag(int flag) {
        super.startMessage((byte) -47);
        super.writeInt(flag);
        super.sendMessage();
    }

    public final void sendShortAndByte(short shortValue, byte byteValue) {
        super.startMessage((byte) -48);
        super.packet = new Packet((byte) -48);

        try {
            this.packet.output.writeShort(shortValue);
            this.packet.output.writeByte(byteValue);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendCount(int count) {
        super.startMessage((byte) -1);
        super.writeByte(count);
        super.sendMessage();
    }

    public final void sendSmallValue(byte value) {
        super.startMessage((byte) -51);
        super.writeByte(value);
        super.sendMessage();
    }

    public final void sendHealth(int health) {
        super.startMessage((byte) -49);
        super.writeByte(health);
        super.sendMessage();
    }

    public final void sendNameHash(int score) {
        super.startMessage((byte) -52);
        super.writeInt(score);
        super.sendMessage();
    }

    public final void sendFlagA(int gold) {
        super.startMessage((byte) -53);
        super.writeByte(gold);
        super.sendMessage();
    }

    public final void sendIntByteInt(int id, byte type, int value) {
        super.startMessage((byte) -59);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeByte(type);
            this.packet.output.writeByte(value);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendIntByteString(int id, byte type, String text) {
        super.startMessage((byte) -60);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeByte(type);
            this.packet.output.writeUTF(text);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendExp(int exp) {
        super.startMessage((byte) -61);
        super.writeInt(exp);
        super.sendMessage();
    }

    public final void sendTripleNamed(String first, String second, String third) {
        super.startMessage((byte) -56);

        try {
            this.packet.output.writeUTF(first);
            this.packet.output.writeUTF(second);
            this.packet.output.writeUTF(third);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendPairStrings(String first, String second) {
        super.startMessage((byte) -62);

        try {
            this.packet.output.writeUTF(first);
            this.packet.output.writeUTF(second);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendShortInt(short first, int second) {
        super.startMessage((byte) -64);

        try {
            this.packet.output.writeShort(first);
            this.packet.output.writeShort(second);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendIntNamed(int id, String name) {
        super.startMessage((byte) -72);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeUTF(name);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendMixedQuad(int id, byte first, int value, byte second) {
        super.startMessage((byte) -81);

        try {
            this.packet.output.writeInt(id);
            this.packet.output.writeByte(first);
            this.packet.output.writeShort(value);
            this.packet.output.writeByte(second);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendIntPair(int first, int second) {
        super.startMessage((byte) -83);

        try {
            this.packet.output.writeShort(first);
            this.packet.output.writeInt(second);
        } catch (IOException e) {
        }

        super.sendMessage();
    }

    public final void sendByteCode(byte code) {
        super.startMessage((byte) -58);
        super.writeByte(code);
        super.sendMessage();
    }

    public final void sendNameTagged(String name) {
        super.startMessage((byte) -88);
        try {
            this.packet.output.writeByte(0);
            this.packet.output.writeUTF(name);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendNamePair(String first, String second) {
        super.startMessage((byte) -88);

        try {
            this.packet.output.writeByte(1);
            this.packet.output.writeUTF(first);
            this.packet.output.writeUTF(second);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendFlagB(int level) {
        super.startMessage((byte) -90);
        super.writeByte(level);
        super.sendMessage();
    }

    public final void sendTriple(int first, int second, short third) {
        super.startMessage((byte) -89);

        try {
            this.packet.output.writeByte(first);
            this.packet.output.writeShort(second);
            this.packet.output.writeShort(third);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendOptionalByte(byte value) {
        super.startMessage((byte) -92);
        if (value != -1) {
            super.writeByte(value);
        }

        super.sendMessage();
    }

    public final void sendMoveByte(byte move) {
        super.startMessage((byte) -94);
        super.writeByte(move);
        super.sendMessage();
    }

    public final void sendShortCode(short code) {
        super.startMessage((byte) -95);
        try {
            this.packet.output.writeByte(ServerSelect.serverIndex);
            this.packet.output.writeByte(0);
            this.packet.output.writeShort(code);
        } catch (Exception e) {
        }

        super.sendMessage();
    }

    public final void sendShortIndex(short index) {
        super.startMessage((byte) -97);
        super.writeShort(index);
        super.sendMessage();
    }

    public final void sendShortSlot(short slot) {
        super.startMessage((byte) -98);
        super.writeShort(slot);
        super.sendMessage();
    }

    public final void sendMapId(int mapId) {
        MainCanvas.clearKeys();
        super.startMessage((byte) -99);
        super.writeByte(mapId);
        super.sendMessage();
    }

    public final void sendIntPairFlagged(int first, int second) {
        MainCanvas.clearKeys();
        super.startMessage((byte) 5);
        super.writeByte(first);
        super.writeInt(second);
        super.sendMessage();
    }

    public final void sendRound(int round) {
        super.startMessage((byte) 2);
        super.writeByte(round);
        super.sendMessage();
    }

    public final void sendTurn(int turn) {
        super.startMessage((byte) -102);
        super.writeInt(turn);
        super.sendMessage();
    }

    public final void sendReady(int ready) {
        super.startMessage((byte) -106);
        super.writeByte(ready);
        super.sendMessage();
    }

    public final void sendByteShort(byte type, short value) {
        super.startMessage((byte) -107);

        try {
            this.packet.output.writeByte(type);
            this.packet.output.writeShort(value);
            super.sendMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendLabeledStrings(String first, String second, String third) {
        super.startMessage((byte) -25);

        try {
            super.writeString(first);
            super.writeString(second);
            super.writeString(third);
            super.writeByte(0);
            super.sendMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unpacks the length-prefixed encoded string table.
    public static void initStrings() {
        String[] strings = Static.blank(15);
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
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
                        chunkLength = '\u0004';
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
            data[0] ^= 0x31;
        }
        return data;
    }

    private static String decodeString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 4;
                    break;
                case 4:
                    key = 10;
                    break;
                case 5:
                    key = 8;
                    break;
                default:
                    key = 49;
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

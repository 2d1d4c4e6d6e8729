package unnamed;

import java.util.Vector;

public final class PacketHandler extends PacketSender implements PacketListener
{
    public final void handlePacket(Packet packet) {
        try {
            if (!Mode.check(packet.in.readByte(), packet.in.readByte())) {
                return;
            }

            switch (packet.command) {
                case 20: {
                    byte side = packet.in.readByte();
                    int boardId = packet.in.readInt();
                    byte[][] c1 = new byte[8][8];

                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            c1[row][col] = packet.in.readByte();
                        }
                    }

                    for (int ir = 0; ir < 2; ir++) {
                        StageDefinition mi = Mode.findStage(packet.in.readInt());
                        mi.width = packet.in.readShort();
                        mi.deltaX = (short) (mi.deltaY = 0);
                        mi.currentX = mi.startX = packet.in.readShort();
                        mi.startY = packet.in.readShort();
                        mi.height = packet.in.readShort();
                        mi.power <<= 1;
                        mi.tileSize = 4;
                    }

                    Scene.current().initGrid(boardId, side, c1);
                    return;
                }

                case 21: {
                    int ir = packet.in.readInt();
                    byte moveFrom = packet.in.readByte();
                    byte moveTo = packet.in.readByte();
                    Scene.current().applyMove(ir, moveFrom, moveTo);
                    return;
                }

                case 24: {
                    int ir = packet.in.readInt();
                    byte[][] c1 = new byte[8][8];

                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            c1[row][col] = packet.in.readByte();
                        }
                    }

                    Scene.current().setGrid(ir, c1);
                    return;
                }

                case 49: {
                    int ir = packet.in.readInt();
                    Scene.current().removeUnit(ir);
                    return;
                }

                case 51: {
                    Vector vector = new Vector();

                    for (int ir = 0; ir < 2; ir++) {
                        int stageId = packet.in.readInt();
                        int v1 = packet.in.readInt();
                        StageDefinition mi = Mode.findStage(stageId);
                        mi.power /= 2;
                        mi.pending = 0;
                        mi.setHp(mi.getHp() + v1);

                        if (v1 != 0) {
                            Game.showDamage(v1, mi.x, mi.y, 30);
                            String line = (new StringBuffer()).append(mi.title).append(labels[0]).toString();

                            if (v1 > 0) {
                                (Scene.current()).focusedId = mi.id;
                                line = (new StringBuffer()).append(line).append(Strings.hpGained).toString();
                                line = (new StringBuffer()).append(line).append(labels[3]).toString();
                                line = (new StringBuffer()).append(line).append(v1).toString();
                                line = (new StringBuffer()).append(line).append(Strings.hpUnit).toString();
                            } else {
                                line = (new StringBuffer()).append(line).append(Strings.hpLost).toString();
                                line = (new StringBuffer()).append(line).append(labels[2]).toString();
                                line = (new StringBuffer()).append(line).append(v1).toString();
                                line = (new StringBuffer()).append(line).append(Strings.hpUnit).toString();
                            }

                            vector.addElement(labels[1]);
                            vector.addElement(line);
                        }
                    }

                    Scene.current().showMessages(vector);
                    return;
                }

                case 64: {
                    byte cellCount = packet.in.readByte();
                    byte[] refs = new byte[cellCount];
                    Cell[] cells = new Cell[cellCount];

                    for (int ir = 0; ir < cellCount; ir++) {
                        cells[ir] = new Cell();
                        refs[ir] = packet.in.readByte();
                        (cells[ir]).tile = packet.in.readByte();
                        (cells[ir]).count = packet.in.readByte();
                    }

                    byte result = packet.in.readByte();
                    byte lineCount = packet.in.readByte();
                    Vector lines = new Vector();

                    for (int ir = 0; ir < lineCount; ir++) {
                        lines.addElement(packet.in.readUTF());
                    }

                    for (int ir = 0; ir < 2; ir++) {
                        StageDefinition mi = Mode.findStage(packet.in.readInt());
                        mi.kind = packet.in.readByte();
                        mi.width = packet.in.readShort();
                        mi.deltaX = (short) (packet.in.readShort() - mi.startX);
                        mi.deltaY = (short) (packet.in.readShort() - mi.startY);
                        mi.enabled = packet.in.readBoolean();

                        if (mi.enabled) {
                            (Scene.current()).pendingRefresh = true;
                        }
                    }

                    Scene.current().showBattle(refs, cells, result, lines);
                    return;
                }

                case 71: {
                    byte[][] cells = new byte[8][];

                    for (int ir = 0; ir < 8; ir++) {
                        cells[ir] = new byte[8];
                    }

                    for (int ir = 0; ir < 8; ir++) {
                        for (int col = 0; col < 8; col++) {
                            cells[ir][col] = packet.in.readByte();
                        }
                    }

                    Scene.current().setMap(cells);
                    return;
                }

                default:
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void resetGame() {
        Mode.phase = 2;
        Counters.elapsed = 0;
        Profile.apply(2, Scene.current());
        Session.connection.owner = instance;
    }

    private static PacketHandler instance;

    private static String[] labels;
    public static void cinitclone() {
        // Decodes the packed label strings, read in two sections of length-prefixed chunks
        String[] decoded = Static.blank(4);
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0002';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = Static.chunk(packed, pos, chunkLength);
            int pass = -1;
            while (true) {
                String s = xorDecode(toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = s;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        labels = decoded;
                        instance = new PacketHandler();
                        return;
                    default:
                        decoded[count++] = s;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0002';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(packed, pos, chunkLength);
                pass = 0;
            }
        }
    }

    private static char[] toXorChars(String c8)
    {
        char[] c1 = c8.toCharArray();
        if (c1.length == 1) c1[0]^=50;
        return c1;
    }

    private static String xorDecode(char[] c1)
    {
        for (int n=0, w=(c1.length); n<w; n++)
            switch(n%7) {
                default:  c1[n]^=50; break; case 0:               c1[n]^=23;   break; case 1:  c1[n]^=123;   break;               case 2: c1[n]^=67; break;
                case 3: c1[n]^=07; break; case 4: c1[n]^=37; break; case 5: c1[n]^= 43; break;
            }

        return new String(c1);
    }

    public static void clears() { instance=null; labels=null; }

    static { Static.regClass(46); cinitclone(); }
}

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
                    byte[][] board = new byte[8][8];

                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            board[row][col] = packet.in.readByte();
                        }
                    }

                    for (int i = 0; i < 2; i++) {
                        StageDefinition player = Mode.findStage(packet.in.readInt());
                        player.width = packet.in.readShort();
                        player.deltaX = (short) (player.deltaY = 0);
                        player.currentX = player.startX = packet.in.readShort();
                        player.startY = packet.in.readShort();
                        player.height = packet.in.readShort();
                        player.power <<= 1;
                        player.tileSize = 4;
                    }

                    Scene.current().initGrid(boardId, side, board);
                    return;
                }

                case 21: {
                    int id = packet.in.readInt();
                    byte moveFrom = packet.in.readByte();
                    byte moveTo = packet.in.readByte();
                    Scene.current().applyMove(id, moveFrom, moveTo);
                    return;
                }

                case 24: {
                    int id = packet.in.readInt();
                    byte[][] board = new byte[8][8];

                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++) {
                            board[row][col] = packet.in.readByte();
                        }
                    }

                    Scene.current().setGrid(id, board);
                    return;
                }

                case 49: {
                    Scene.current().removeUnit(packet.in.readInt());
                    return;
                }

                case 51: {
                    Vector vector = new Vector();

                    for (int i = 0; i < 2; i++) {
                        int stageId = packet.in.readInt();
                        int points = packet.in.readInt();
                        StageDefinition player = Mode.findStage(stageId);
                        player.power /= 2;
                        player.pending = 0;
                        player.setHp(player.getHp() + points);

                        if (points != 0) {
                            Game.showDamage(points, player.x, player.y, 30);
                            String line = player.title + labels[0];

                            if (points > 0) {
                                Scene.current().focusedId = player.id;
                                line += Strings.hpGained + labels[3] + points + Strings.hpUnit;
                            } else {
                                line += Strings.hpLost + labels[2] + points + Strings.hpUnit;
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

                    for (int i = 0; i < cellCount; i++) {
                        cells[i] = new Cell();
                        refs[i] = packet.in.readByte();
                        cells[i].tile = packet.in.readByte();
                        cells[i].count = packet.in.readByte();
                    }

                    byte result = packet.in.readByte();
                    byte lineCount = packet.in.readByte();
                    Vector lines = new Vector();

                    for (int i = 0; i < lineCount; i++) {
                        lines.addElement(packet.in.readUTF());
                    }

                    for (int i = 0; i < 2; i++) {
                        StageDefinition player = Mode.findStage(packet.in.readInt());
                        player.kind = packet.in.readByte();
                        player.width = packet.in.readShort();
                        player.deltaX = (short) (packet.in.readShort() - player.startX);
                        player.deltaY = (short) (packet.in.readShort() - player.startY);
                        player.enabled = packet.in.readBoolean();

                        if (player.enabled) {
                            Scene.current().pendingRefresh = true;
                        }
                    }

                    Scene.current().showBattle(refs, cells, result, lines);
                    return;
                }

                case 71: {
                    byte[][] cells = new byte[8][];

                    for (int i = 0; i < 8; i++) {
                        cells[i] = new byte[8];
                    }

                    for (int i = 0; i < 8; i++) {
                        for (int col = 0; col < 8; col++) {
                            cells[i][col] = packet.in.readByte();
                        }
                    }

                    Scene.current().setMap(cells);
                    return;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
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
    public static void initStatics() {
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

    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0]^=50;
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        for (int n=0, w=chars.length; n<w; n++)
            switch(n%7) {
                default:  chars[n]^=50; break; case 0:               chars[n]^=23;   break; case 1:  chars[n]^=123;   break;               case 2: chars[n]^=67; break;
                case 3: chars[n]^=07; break; case 4: chars[n]^=37; break; case 5: chars[n]^= 43; break;
            }

        return new String(chars);
    }

    public static void clears() { instance=null; labels=null; }

    static { Static.regClass(46); initStatics(); }
}

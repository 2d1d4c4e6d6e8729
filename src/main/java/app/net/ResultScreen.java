package app.net;

import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends Popup {

    private int width = 200;
    private int height = (short) (Config.lineHeight * 11);

    public int countOne;
    public int countTwo;
    public int countThree;
    public int countFour;
    public String title;
    public byte playerSlot;

    private static String[] labels;

    static {
        Static.regClass(113);
        initStatics();
    }

    public ResultScreen() {
        leftCommand = GameSession.getInstance().backCommand;
    }

    public final void paint(Graphics g) {
        GameEngine.screenFrame.drawPanel(g,
                (GameEngine.screenWidth - width) / 2,
                (GameEngine.screenHeight - height) / 2,
                width, height,
                Palette.colors[2], Palette.colors[3], 1);
        g.translate((GameEngine.screenWidth - width) / 2, (GameEngine.screenHeight - height) / 2);
        int y = 0;
        y += Config.lineHeight;
        GameEngine.regularFont.drawString(g, String.valueOf(GameSession.getInstance().caption), width / 2, y - Config.lineHeight / 2 - 2 * Config.scale, 2);
        y += Config.lineHeight / 2 + 2 * Config.scale;
        GameEngine.regularFont.drawString(g, labels[2], width / 2, y, 2);
        y += Config.lineHeight + 6 * Config.scale;
        GameEngine.titleFont.drawString(g, title, width / 2, y, 2);
        y += Config.lineHeight << 1;
        for (int i = 0; i < 6; i++) {
            if (playerSlot == GameSession.getInstance().players[i].team) {
                SpriteSheet clip = SpriteTable.get(GameSession.getInstance().players[i].spriteId);
                if (clip.id == -1) {
                    continue;
                }
                int unitsWidth = clip.height / 5;
                g.drawRegion(clip.image, 0, GameSession.frameTable[0][0] * unitsWidth,
                             clip.width, unitsWidth, 0, width / 2, y + Config.lineHeight / 2, 3);
            }
        }
        y += Config.lineHeight / 2;
        GameEngine.regularFont.drawString(g, labels[3], 10, y += Config.lineHeight, 0);
        GameEngine.numberFont.drawString(g, new StringBuffer().append(countOne).toString(), width - 20,
                y + Config.lineHeight / 2 - Config.fontHeight / 2, 1);
        GameEngine.regularFont.drawString(g, labels[0], 10, y += Config.lineHeight, 0);
        GameEngine.numberFont.drawString(g, new StringBuffer().append(countTwo).toString(), width - 20,
                y + Config.lineHeight / 2 - Config.fontHeight / 2, 1);
        GameEngine.regularFont.drawString(g, labels[4], 10, y += Config.lineHeight, 0);
        GameEngine.numberFont.drawString(g, new StringBuffer().append(countThree).toString(), width - 20,
                y + Config.lineHeight / 2 - Config.fontHeight / 2, 1);
        GameEngine.regularFont.drawString(g, labels[1], 10, y += Config.lineHeight, 0);
        GameEngine.numberFont.drawString(g, new StringBuffer().append(countFour).toString(), width - 20,
                y + Config.lineHeight / 2 - Config.fontHeight / 2, 1);
        super.paint(g);
    }

    // Unpacks the label table; each entry is preceded by its length.
    public static void initStatics() {
        String[] arr = Static.blank(5);
        int filled = 0;
        String raw = "";
        int len = raw.length();
        char stride = '\t';
        int idx = -1;
        outer: while (true) {
            idx++;
            String chunk = Static.chunk(raw, idx, stride);
            int count = -1;
            while (true) {
                String s = xorDecode(toXorChars(chunk));
                switch (count) {
                    case 0:
                        arr[filled++] = s;
                        if ((idx += stride) < len) {
                            stride = raw.charAt(idx);
                            break;
                        }
                        labels = arr;
                        return;
                    default:
                        arr[filled++] = s;
                        if ((idx += stride) < len) {
                            stride = raw.charAt(idx);
                            continue outer;
                        }
                        raw = "";
                        len = raw.length();
                        stride = '\u000b';
                        idx = -1;
                        break;
                }
                idx++;
                chunk = Static.chunk(raw, idx, stride);
                count = 0;
            }
        }
    }

    private static char[] toXorChars(String s) {
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            char c = ca[0];
            ca[0] = (char) (c ^ 'I');
        }
        return ca;
    }

    // XORs each character with a repeating seven-value key.
    private static String xorDecode(char[] arr) {
        int len = arr.length;
        for (int i = 0; len > i; i++) {
            char ch = arr[i];
            int key;
            switch (i % 7) {
                default:
                    key = 73;
                    break;
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 114;
                    break;
                case 4:
                    key = 63;
                    break;
                case 5:
                    key = 125;
                    break;
            }
            arr[i] = (char) (ch ^ key);
        }
        return new String(arr);

    }

    public static void clears() {
        labels = null;
    }
    }

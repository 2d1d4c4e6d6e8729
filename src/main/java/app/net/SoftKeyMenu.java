/*
 * On-screen touch keypad that reserves a strip of the display and turns pointer taps into canvas
 * key events. The constructor chooses a portrait layout along the bottom or a landscape layout
 * along the right. It shrinks GameEngine.screenHeight or screenWidth to make room, then fills in
 * labels and key codes. update works in one of two states: the collapsed grid, whose cells send
 * keyCodes, and the number pad shown while pressed is true, whose cells send digit keys, close the
 * pad or trigger the soft-key command. activeLabels follows TileSlot.inputMode through
 * selectLabels.
 */
package app.net;

import javax.microedition.lcdui.Canvas;

public final class SoftKeyMenu {

    /**
     * rows, cols, cellW, cellH and originX/Y lay out the collapsed grid; rowCount, colCount, rowH,
     * colW and startX/Y lay out the number pad.
     */
    public int rows;
    /**
     * Index of the cell under the current press, or -1.
     */
    public int selected;
    public int originX;
    public int startX;
    public int cols;
    public int boxW;
    public int originY;
    public int cellW;
    public String[] labelsA;
    private String[] labelsFull;
    public String[] labelsUpper;
    private String[] labelsAlt;
    public int rowH;
    public int colCount;
    public int rowCount;
    public int boxH;
    public int cellH;
    public int colW;
    public int startY;
    /**
     * One of labelsFull, labelsUpper or labelsAlt, chosen by selectLabels.
     */
    public String[] activeLabels;
    /**
     * Key sent for each collapsed cell. Slot 2 stays 0 because that cell is handled by press
     * timing instead of a key.
     */
    private byte[] keyCodes;
    /**
     * True while the number pad replaces the collapsed grid.
     */
    public boolean pressed;
    private boolean holding;
    /**
     * Press start of the hold cell in units of 10 ms, or -1 before any press.
     */
    private long pressTime;
    public String[] softKeys;
    public byte[] softKeyCodes;
    /**
     * Thirty unpacked labels, filled by initStatics.
     */
    private static String[] strings;

    static {
        Static.regClass(4);
        initStatics();
    }

    public SoftKeyMenu() {
        selected = -1;
        pressed = false;
        holding = false;
        String[] labels = Static.blank(4);
        String[] tmp = strings;
        labels[0] = tmp[2];
        labels[1] = tmp[3];
        labels[2] = tmp[1];
        labels[3] = tmp[20];
        softKeys = labels;
        byte[] codes = new byte[4];
        codes[0] = 4;
        codes[1] = 7;
        codes[3] = 2;
        softKeyCodes = codes;
        // Portrait is used when height is at least width. Both layouts subtract from the engine's
        // screen size on every construction.
        if (GameEngine.screenHeight >= GameEngine.screenWidth) {
            GameEngine.landscape = false;
            // A third of the height, rounded down to an even number. Height 320 gives 106, which
            // leaves screenHeight 214 and starts the panel at y 218 with boxH 102, cells 51 high
            // and pad rows 34 high.
            boxH = (GameEngine.screenHeight / 6) << 1;
            GameEngine.screenHeight -= boxH;
            originX = 0;
            originY = GameEngine.screenHeight + 4;
            boxH -= 4;
            boxW = GameEngine.screenWidth;
            cellW = boxW / 4;
            cellH = boxH / 2;
            startX = originX;
            startY = originY;
            rowH = boxH / 3;
            colW = boxW / 4;
            cols = 4;
            rows = 2;
            colCount = 4;
            rowCount = 3;
            labels = Static.blank(8);

            labels[0] = "";
            labels[1] = strings[22];
            labels[2] = strings[27];
            labels[3] = "";
            labels[4] = strings[29];
            labels[5] = strings[10];
            labels[6] = strings[28];
            labels[7] = strings[6];
            labelsA = labels;
            labels = Static.blank(12);
            labels[0] = strings[12];
            labels[1] = strings[26];
            labels[2] = strings[0];
            labels[3] = Messages.softKeyLabel;
            labels[4] = strings[5];
            labels[5] = strings[25];
            labels[6] = strings[9];
            labels[7] = Messages.closeLabel;
            labels[8] = strings[4];
            labels[9] = strings[23];
            labels[10] = strings[7];
            labels[11] = "";
           labelsFull = labels;
            labelsUpper = Static.blank(12);
            for (int i = 0; i < 12; i++) {
                labelsUpper[i] = labelsFull[i].toUpperCase();
            }
            // The soft-key label at index 3 keeps its own case after upper-casing.
            labelsUpper[3] = labelsFull[3];
            // The alternate mode shows only the soft-key and close cells, at the same indices as
            // in labelsFull.
            labelsAlt = new String[]{"", "", "", Messages.softKeyLabel, "", "", "", Messages.closeLabel, "", "", "", ""};
            byte[] keys = new byte[8];
            keys[0] = -6;
            keys[1] = -1;
            keys[3] = -7;
            keys[4] = -3;
            keys[5] = -2;
            keys[6] = -4;
            keys[7] = -5;
            keyCodes = keys;
        } else {
            GameEngine.landscape = true;
            // Landscape takes a third of the width, rounded to even, plus one pixel from the game
            // area. The panel spans the full canvas height as two columns of four cells, and the
            // pad is three by four.
            boxW = (GameEngine.screenWidth / 6) << 1;
            GameEngine.screenWidth -= boxW + 1;
            originY = 1;
            boxH = GameEngine.canvas.getHeight();
            originX = GameEngine.screenWidth + 4;
            boxW -= 4;
            cellW = boxW / 2;
            cellH = boxH / 4;
            startX = originX;
            startY = originY;
            rowH = boxH / 4;
            colW = boxW / 3;
            cols = 2;
            rows = 4;
            colCount = 3;
            rowCount = 4;
            labels = Static.blank(8);
            labels[0] = "";
            labels[1] = strings[13];
            labels[2] = strings[15];
            labels[3] = strings[22];
            labels[4] = strings[29];
            labels[5] = strings[28];
            labels[6] = "";
            labels[7] = strings[10];
            labelsA = labels;
            labels = Static.blank(12);
            labels[0] = strings[16];
            labels[1] = strings[19];
            labels[2] = strings[24];
            labels[3] = strings[21];
            labels[4] = strings[17];
            labels[5] = strings[11];
            labels[6] = strings[14];
            labels[7] = strings[8];
            labels[8] = strings[18];
            labels[9] = Messages.closeLabel;
            labels[10] = "";
            labels[11] = Messages.softKeyLabel;
            labelsFull = labels;
            labelsUpper = Static.blank(12);

            for (int i = 0; i < 11; i++) {
                labelsUpper[i] = labelsFull[i].toUpperCase();
            }
            // Index 11 holds the soft-key label and is copied without upper-casing.
            labelsUpper[11] = labelsFull[11];
            labelsAlt = new String[]{"", "", "", "", "", "", "", "", "", Messages.closeLabel, "", Messages.softKeyLabel};
            byte[] keys = new byte[8];
            keys[0] = -7;
            keys[1] = -5;
            keys[3] = -1;
            keys[4] = -3;
            keys[5] = -4;
            keys[6] = -6;
            keys[7] = -2;
            keyCodes = keys;
        }
        pressTime = -1L;
        selectLabels();
    }

    /**
     * Checks in order: an open popup runs TileSlot.popup, then a submitted text input runs its
     * center command. Otherwise the current screen's center command runs only if its label is
     * Messages.softKeyLabel.
     */
    private static void triggerSoftKey() {
        if (GameEngine.popupCount > 0) {
            TileSlot.popup.execute();
        } else {
            if (TextInputScreen.submitted) {
                TextInputScreen.getInstance().centerCommand.perform();
            } else {
                if (GameEngine.currentScreen.centerCommand != null && GameEngine.currentScreen.centerCommand.label.equals(Messages.softKeyLabel)) {
                    GameEngine.currentScreen.centerCommand.action.execute();
                }
            }
        }
    }

    public final void update() {
        int col;
        int index;
        if (pressed) {
            if (GameEngine.isPointerIn(startX, startY, colCount * colW, rowCount * rowH)) {
                if (GameEngine.pointerPressed) {
                    col = (GameEngine.pointerX - startX) / colW;
                    int row = (GameEngine.pointerY - startY) / rowH;
                    selected = row * colCount + col;
                    index = selected;
                    // In landscape, pad cells 0..8 send KEY_NUM1..KEY_NUM9, which are consecutive
                    // key codes.
                    if (GameEngine.landscape && index < 9) {
                        GameEngine.canvas.keyPressed(index + Canvas.KEY_NUM1);
                    } else {
                        // In portrait, subtracting the row number in columns 0..2 skips column 3,
                        // so cell 5 sends KEY_NUM5 and cell 10 sends KEY_NUM9.
                        if (!GameEngine.landscape && index % 4 != 3) {
                            GameEngine.canvas.keyPressed(index + Canvas.KEY_NUM1 - index / 4);
                        } else {
                            // The remaining cells: in portrait, 3 is the soft key, 7 closes and 11
                            // sends KEY_NUM0; in landscape, 9 closes, 10 sends KEY_NUM0 and 11 is
                            // the soft key.
                            switch (index) {
                                case 3:
                                    triggerSoftKey();
                                    break;
                                case 7:
                                case 9:
                                    pressed = false;
                                    break;
                                case 10:
                                    GameEngine.canvas.keyPressed(Canvas.KEY_NUM0);
                                    break;
                                case 11:
                                    if (GameEngine.landscape) {
                                        triggerSoftKey();
                                    } else {
                                        GameEngine.canvas.keyPressed(Canvas.KEY_NUM0);
                                    }
                            }
                        }
                    }
                    // The press is consumed so that it is handled once; the pad never sends
                    // keyReleased.
                    GameEngine.pointerPressed = false;
                }

                if (GameEngine.pointerReleased && selected != -1) {
                    selected = -1;

                    GameEngine.pointerReleased = false;
                }
            }
        } else {
            // Checked before the area test, so lifting the pointer anywhere ends a hold on cell 2.
            // More than 40 ticks of 10 ms, that is over 400 ms, cycles TileSlot's input mode and
            // relabels the grid; a shorter tap opens the number pad.
            if (holding && GameEngine.pointerReleased) {
                holding = false;
                if (System.currentTimeMillis() / 10L - pressTime > 40L) {
                    TileSlot.cycleInputMode();
                    selectLabels();
                } else {
                    selected = -1;
                    pressed = true;
                }
            }

            if (GameEngine.isPointerIn(originX, originY, cols * cellW, rows * cellH)) {
                if (GameEngine.pointerPressed) {
                    col = (GameEngine.pointerX - originX) / cellW;
                    // The collapsed cell index is row * cols + col, so in portrait row 1, column 1
                    // is cell 5.
                    selected = (GameEngine.pointerY - originY) / cellH * cols + col;
                    index = selected;
                    // Cell 2 sends no key; it only starts the hold timer.
                    if (index == 2) {
                        pressTime = System.currentTimeMillis() / 10L;
                        holding = true;
                    } else {
                        GameEngine.canvas.keyPressed(keyCodes[index]);
                    }
                    GameEngine.pointerPressed = false;
                }

                if (GameEngine.pointerReleased && selected != -1) {
                    index = selected;
                    // Cells other than the hold cell get a keyReleased matching their earlier
                    // keyPressed.
                    if (index != 2 && index < keyCodes.length) {
                        GameEngine.canvas.keyReleased(keyCodes[index]);
                    }
                    selected = -1;
                    GameEngine.pointerReleased = false;
                }
            }
        }
    }

    private void selectLabels() {
        // Modes 0 and 1 use mixed-case labels, 2 upper case and 3 the sparse set; any other mode
        // leaves activeLabels unchanged.
        switch (TileSlot.inputMode) {
            case 0:
            case 1:
                activeLabels = labelsFull;
            return;
            case 2:
                activeLabels = labelsUpper;
                break;
            case 3:
                activeLabels = labelsAlt;
                break;
        }
    }

    /**
     * Uses the same length-prefixed unpacking as GameUtil.initStatics, but with 30 slots and a
     * first entry length of 4 for the first text and 5 for the second.
     */
    public static void initStatics(){
        String[] decoded = Static.blank(30);
        int ret=0;
        String v="";
        int sl =v.length();
        char kRo=4;
        int kRe=-1;
        // Entries are stored as length-prefixed chunks of obfuscated text
        nextChunk:
        while (true){
            String kS=Static.chunk(v, ++kRe, kRo);
            int key=-1;
            while (true){
                String vS=decodeString(decodeChars(kS));
                switch (key){
                    case 0:
                        decoded[ret++]=vS;
                        if((kRe+=kRo)<sl) {
                            kRo=v.charAt(kRe);
                            break;
                        }
                        strings=decoded;
                        return;
                    default:
                        decoded[ret++]=vS;
                        if((kRe+=kRo)<sl) {
                            kRo=v.charAt(kRe);
                            continue nextChunk;
                        }
                        v="";
                        sl =v.length();
                        kRo=5;
                        kRe=-1;
                        break;
                }
                kS=Static.chunk(v, ++kRe, kRo);
                key=0;
            }
        }
    }

    /**
     * Single characters get an extra XOR with their own constant before decodeString.
     */
    private static char[] decodeChars(String s) {
        char[] chars=s.toCharArray();
        if(chars.length == 1){
            chars[0]=(char) (chars[0] ^ 0x65);
        }
        return chars;
    }

    /**
     * XORs each character in place with seven constants cycled by index modulo 7; these differ
     * from GameUtil's constants.
     */
    private static String decodeString(char[] c) {
        int j = c.length;
       char[] ar =c;
        int d;
        char[] ch;
        int index =0;
        do{
            if (j <= index) break;
            ch=ar;
            char ch_1=ch[index];
            switch (index % 7) {
                case 0:d=113;break;
                case 1:d= 1;break;
                case 2:d=126;break;
                case 3:d= 2;break;
                case 4:d= 103;break;
                case 5:d= 108;break;
                default:d=101;break;
            }
            ch[index]=(char) (ch_1 ^ (d));
            index++;
        }while(true);
        return new String(ar);
    }
    /**
     * Constructing a SoftKeyMenu after this throws NullPointerException until initStatics runs
     * again.
     */
    public static  void clears(){
        strings=null;
    }
}

package game;

import game.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class Flags implements Action, CommandListener
{
    static boolean soundOn;
    public static String playerName;
    public static long lastTime;
    static int counter;
    public static int amount;
    private Ticker ticker;
    private TextBox textBox;
    private Command backCommand;
    private Command okCommand;
    private int mode;
    private static String[] strings;
    
    static {
        Static.regClass(39);
        initStatics();
    }
    
    public static void initStatics() {
        // Decode the packed string table, which is stored in two parts
        final String[] table = Static.blank(10);
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunk = '\b';
        int pos = -1;
        outer: while (true) {
            ++pos;
            String piece = Static.chunk(packed, pos, chunk);
            int part = -1;
            while (true) {
                final String decoded = decode(prepare(piece));
                switch (part) {
                    case 0: {
                        table[count++] = decoded;
                        if ((pos += chunk) < length) {
                            chunk = packed.charAt(pos);
                            break;
                        }
                        Flags.strings = table;
                        Flags.amount = 5;
                        Flags.playerName = Flags.strings[9];
                        final String text = GameUtil.loadText(Flags.strings[4]);
                        if (text != null) {
                            Flags.playerName = text;
                        }
                        return;
                    }
                    default:
                        table[count++] = decoded;
                        if ((pos += chunk) < length) {
                            chunk = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        length = "".length();
                        chunk = '\u000e';
                        pos = -1;
                        break;
                }
                ++pos;
                piece = Static.chunk(packed, pos, chunk);
                part = 0;
            }
        }
    }
    
    public Flags(final int mode) {
        super();
        this.mode = mode;
    }
    
    public final void execute() {
        switch (this.mode) {
            case 1: {
                this.ticker = new Ticker(Game.canvas.tickerText);
                this.textBox = new TextBox(StringPool.menuNames[1], Flags.playerName, 1000, TextField.ANY);
                this.okCommand = new Command(Flags.strings[2], Command.OK, 0);
                this.backCommand = new Command(Flags.strings[0], Command.BACK, 0);
                this.textBox.setTicker(this.ticker);
                this.textBox.addCommand(this.okCommand);
                this.textBox.addCommand(this.backCommand);
                this.textBox.setCommandListener(this);
                Display.getDisplay(GameMidlet.instance).setCurrent(this.textBox);
                return;
            }
            case 2: {
                final Vector items = new Vector();
                items.addElement(new MenuEntry(StringPool.select(!Flags.soundOn), new Flags(4)));
                items.addElement(new MenuEntry(StringPool.menuNames[2], new Flags(3)));
                items.addElement(new MenuEntry(StringPool.menuNames[1], new Flags(1)));
                items.addElement(new MenuEntry(StringPool.menuNames[4], new Flags(5)));
                MenuHost.getInstance().show(items, 2);
                return;
            }
            case 3: {
                Game.inputDialog.open(new StringBuffer(StringPool.menuNames[2]).append("").append(StringPool.menuNames[3]).append("").toString(), new Flags(6), 1);
                Game.inputDialog.input.setEditable(true);
                Game.inputDialog.input.setText(String.valueOf(Flags.amount));
                return;
            }
            case 4: {
                Flags.soundOn = !Flags.soundOn;
                ConstTable.getInstance().showMessage(new StringBuffer(Flags.strings[1]).append(StringPool.select(Flags.soundOn)).append(Flags.strings[6]).toString());
                return;
            }
            case 5: {
                Game.showAlert(StringPool.menuNames[5]);
                return;
            }
            case 6: {
                try {
                    if (Game.inputDialog.input.text.equals("")) {
                        return;
                    }
                    Flags.amount = Math.abs(Integer.parseInt(Game.inputDialog.input.text));
                    ConstTable.getInstance().showMessage(Flags.strings[7]);
                    new Flags(2).execute();
                    return;
                }
                catch (Exception ex) {}
            }
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        if (displayable == this.textBox) {
            if (command == this.okCommand) {
                Flags.playerName = StringPool.replace(this.textBox.getString(), "", Flags.strings[5]);
                GameUtil.saveText(Flags.strings[3], Flags.playerName);
                ConstTable.getInstance().showMessage(Flags.strings[8]);
                new Flags(2).execute();
            }
            Display.getDisplay(GameMidlet.instance).setCurrent(Game.canvas);
        }
    }
    
    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x74;
        }
        return chars;
    }
    
    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 107;
                    break;
                case 4:
                    key = 111;
                    break;
                case 5:
                    key = 55;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
    
    public static void clears() {
        Flags.soundOn = false;
        Flags.playerName = null;
        Flags.lastTime = 0L;
        Flags.counter = 0;
        Flags.amount = 0;
        Flags.strings = null;
    }
}

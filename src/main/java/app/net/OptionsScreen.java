package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

final public class OptionsScreen implements Action, CommandListener {

	private Ticker ticker;

	private TextBox textBox;

	private Command backCommand, okCommand;

	private int mode;

	static boolean enabled;

	public static String title;

	public static long lastTime;

	static int counter;

	public static int value;

	private static String[] strings;

	static {
		Static.regClass(39);
		initStatics();
	}

	public OptionsScreen(final int mode) {
		this.mode = mode;
	}

	public final void execute() {
		switch (mode) {
		case 1: {
			this.ticker = new Ticker(GameEngine.canvas.tickerText);

			this.textBox = new TextBox(StringPool.groupR[1], title, 1000, TextField.ANY);

			this.okCommand = new Command(strings[2], Command.OK, 0);
			this.backCommand = new Command(strings[0], Command.BACK, 0);

			this.textBox.setTicker(this.ticker);

			this.textBox.addCommand(this.okCommand);
			this.textBox.addCommand(this.backCommand);

			this.textBox.setCommandListener(this);

			Display.getDisplay(GameMidlet.instance).setCurrent(this.textBox);
			break;
		}
		case 2: {
			Vector items;
			(items = new Vector()).addElement(new MenuItem(StringPool
					.pickString(!enabled), new OptionsScreen(4)));

			items.addElement(new MenuItem(StringPool.groupR[2], new OptionsScreen(
					3)));
			items.addElement(new MenuItem(StringPool.groupR[1], new OptionsScreen(
					1)));
			items.addElement(new MenuItem(StringPool.groupR[4], new OptionsScreen(
					5)));
			MenuHost.getInstance().show(items, 2);
			break;
		}
		case 3: {
			GameEngine.inputBox.show(StringPool.groupR[2] + "" + StringPool.groupR[3] + "",
					new OptionsScreen(6), 1);

			GameEngine.inputBox.field.setEditable(true);
			GameEngine.inputBox.field.setText(String.valueOf(value));
			break;
		}
		case 4: {
			enabled = !enabled;
			WorldScene.getInstance()
					.showMessage(strings[1] + StringPool.pickString(enabled) + strings[6]);
			break;
		}
		case 5: {
			GameEngine.showAlert(StringPool.groupR[5]);
			break;
		}
		case 6: {
			try {
				if (GameEngine.inputBox.field.text.equals(""))
					return;
				value = Math.abs(Integer
						.parseInt(GameEngine.inputBox.field.text));
				WorldScene.getInstance().showMessage(strings[7]);

				new OptionsScreen(2).execute();
			} catch (final Exception e) {
			}
			break;
		}
		}
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		if (displayable == this.textBox) {
			if (command == this.okCommand) {
				final String name = this.textBox.getString();

				title = StringPool.replaceAll(name, "", strings[5]);

				GameUtil.saveString(strings[3], title);

				WorldScene.getInstance().showMessage(strings[8]);

				new OptionsScreen(2).execute();
			}
			Display.getDisplay(GameMidlet.instance).setCurrent(GameEngine.canvas);
		}
	}

	public static void initStatics() {
		String[] decoded = Static.blank(10);
		int count = 0;

		// Two packed blocks; each chunk is followed by the length of the next one.
		String packed = "";
		int length = "".length();
		char chunkLength = '\b';
		int pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decodeString(decodeChars(Static.chunk(packed, pos, chunkLength)));
			if ((pos += chunkLength) >= length) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}

		packed = "";
		length = "".length();
		chunkLength = '\u000e';
		pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decodeString(decodeChars(Static.chunk(packed, pos, chunkLength)));
			if ((pos += chunkLength) >= length) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}

		strings = decoded;
		value = 5;
		title = strings[9];
		String str;
		if ((str = GameUtil.loadString(strings[4])) != null)
			title = str;
	}

	private static char[] decodeChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = ((char)(chars[0] ^ 't'));
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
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
			}

			chars[index] = ((char)(chars[index] ^ key));
		}
		return new String(chars);
	}

	public static void clears() {
		enabled = false;
		title = null;
		lastTime = 0L;
		counter = 0;
		value = 0;
		strings = null;
	}
}

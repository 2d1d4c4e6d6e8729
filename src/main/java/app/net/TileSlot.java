package app.net;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field typed with the phone keys: a key pressed again within a second steps through its letters
 * (multi-tap), a key of a computer keyboard types its character. Its command deletes the last character.
 */
public final class TileSlot implements Action {
	/** The input mode: 0 abc, 1 and 2 Vietnamese (composed by StringTable; 2 in capitals), 3 digits. */
	public static int inputMode;
	/** The input form that holds its field, while one is open. */
	public static InputBox popup;
	private static final String[] LETTERS = {" 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

	public String text = "";
	public String hint = "";
	/** The kind of text: 0 any, 1 digits, 2 a password (shown masked). */
	public int index;
	public int maxLength = 20;
	public boolean focused;
	public boolean framed = true;
	public int id;
	public int left;
	public int top;
	public int width = 100;
	public int height = Config.lineHeight + 6;
	private int lastKey = -1;
	private int tapCount;
	private long lastTime;

	public static void cycleInputMode() {
		// Steps through 0, 1, 2, 3 and back to 0.
		inputMode = (inputMode + 1) % 4;
	}

	public void setText(String text) {
		this.text = text;
		// Forgets the last key, so the next tap starts a new character instead of replacing the
		// last one.
		lastKey = -1;
	}

	public void setEditable(boolean numeric) {
		index = numeric ? 1 : 0;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
		lastKey = -1;
	}

	/** The soft key of the field: it deletes the last character. */
	public MenuItem getCommand() {
		return new MenuItem(Messages.softKeyLabel, this);
	}

	/** Deletes the last character. */
	public void execute() {
		if (text.length() > 0) {
			setText(text.substring(0, text.length() - 1));
		}
	}

	public void keyPressed(int key) {
		long now = System.currentTimeMillis();
		// Multi-tap only outside digit mode and only in a field not kept to digits.
		if (key >= '0' && key <= '9' && inputMode != 3 && index != 1) {
			String letters = LETTERS[key - '0'];
			// The same key within a second replaces the last character with the key's next letter.
			// Pressing 2 five times gives a, b, c, 2, then a again.
			if (key == lastKey && now - lastTime < 1000 && text.length() > 0) {
				tapCount = (tapCount + 1) % letters.length();
				text = text.substring(0, text.length() - 1);
			} else {
				tapCount = 0;
			}
			append(letters.charAt(tapCount));
			lastKey = key;
			lastTime = now;
		} else if (key >= '0' && key <= '9' || key >= ' ' && key != '*' && key != '#') {
			append((char) key);
			lastKey = -1;
		} else if (key == '*') {
			cycleInputMode();
			lastKey = -1;
		}
	}

	private void append(char c) {
		// At maxLength the character is dropped.
		if (text.length() >= maxLength) {
			return;
		}
		text += inputMode == 2 ? Character.toUpperCase(c) : c;
		// The composer may fold the last two characters into one, so text can get shorter.
		text = StringTable.decodeText(text);
	}

	/** Ends a multi-tap letter once its second is over. */
	public void update() {
		if (lastKey != -1 && System.currentTimeMillis() - lastTime >= 1000) {
			// The next press of the same key then starts a new character.
			lastKey = -1;
		}
	}

	public void paint(Graphics g) {
		if (framed) {
			DrawUtil.fillRect(left, top, width, height, 0xffffff, g);
			g.setColor(focused ? 0xff9900 : 0x808080);
			g.drawRect(left, top, width - 1, height - 1);
		}
		String shown = text;
		if (index == 2) {
			StringBuffer masked = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				masked.append('*');
			}
			shown = masked.toString();
		}
		g.setClip(left, top, width, height);
		int y = top + (height - Config.lineHeight) / 2;
		// The hint shows only in an empty, unfocused field.
		if (shown.length() == 0 && !focused) {
			GameEngine.font.drawString(g, hint, left + 3, y, 0);
		}
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(framed ? 0x000000 : 0xffffff);
		g.drawString(shown, left + 3, y, Graphics.TOP | Graphics.LEFT);
		if (focused && GameEngine.caretOn()) {
			// The caret is measured with the small system font just set, the one the text is drawn
			// in.
			int x = left + 3 + g.getFont().stringWidth(shown);
			g.drawLine(x, y, x, y + Config.lineHeight - 1);
		}
		// Restores the whole screen as the clip for the painting that follows.
		g.setClip(0, 0, GameEngine.screenWidth, GameEngine.canvas.getHeight());
	}
}

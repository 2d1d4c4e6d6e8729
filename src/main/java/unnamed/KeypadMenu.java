package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeypadMenu {
	public int startX;
	public int startY;
	public int originX;
	public int originY;
	public int columns;
	public int rows;
	public int stride;
	public int count;
	public int cellWidth;
	public int cellHeight;
	public int selected;
	public boolean pressed;
	public int width;
	public int height;
	public int colWidth;
	public int rowHeight;
	public String[] labels;
	private String[] baseLabels;
	public String[] upperLabels;
	private String[] altLabels;
	public String[] activeLabels;
	private byte[] keyCodes;
	private boolean waiting;
	private long pressTime;
	public String[] buttonNames;
	public byte[] mapBytes;
	private static String[] menuStrings;

	public KeypadMenu() {
		String[] s = new String[4];
		s[0] = menuStrings[2];
		s[1] = menuStrings[3];
		s[2] = menuStrings[1];
		s[3] = menuStrings[20];
		buttonNames = s;
		byte[] b = new byte[4];
		b[0] = 4;
		b[1] = 7;
		b[3] = 2;
		mapBytes = b;
		waiting = false;
		selected = -1;
		pressTime = -1;
		pressed = false;
		if (Game.screenHeight >= Game.screenWidth) {
			Game.landscape = false;
			height = Game.screenHeight / 6 << 1;
			Game.screenHeight -= height;
			startX = 0;
			startY = Game.screenHeight + 4;
			height -= 4;
			width = Game.screenWidth;
			cellWidth = width / 4;
			cellHeight = height / 2;
			originX = startX;
			originY = startY;
			rowHeight = height / 3;
			colWidth = width / 4;
			columns = 4;
			rows = 2;
			stride = 4;
			count = 3;
			String[] t = new String[8];
			t[0] = "";
			t[1] = menuStrings[22];
			t[2] = menuStrings[27];
			t[3] = "";
			t[4] = menuStrings[29];
			t[5] = menuStrings[10];
			t[6] = menuStrings[28];
			t[7] = menuStrings[6];
			labels = t;
			t = new String[12];
			t[0] = menuStrings[12];
			t[1] = menuStrings[26];
			t[2] = menuStrings[0];
			t[3] = Strings.commandLabel;
			t[4] = menuStrings[5];
			t[5] = menuStrings[25];
			t[6] = menuStrings[9];
			t[7] = Strings.closeLabel;
			t[8] = menuStrings[4];
			t[9] = menuStrings[23];
			t[10] = menuStrings[7];
			t[11] = "";
			baseLabels = t;
			upperLabels = new String[12];
			int i = 0;
			while (i < 12) {
				upperLabels[i] = baseLabels[i].toUpperCase();
				++i;
			}
			upperLabels[3] = baseLabels[3];
			t = new String[12];
			t[0] = "";
			t[1] = "";
			t[2] = "";
			t[3] = Strings.commandLabel;
			t[4] = "";
			t[5] = "";
			t[6] = "";
			t[7] = Strings.closeLabel;
			t[8] = "";
			t[9] = "";
			t[10] = "";
			t[11] = "";
			altLabels = t;
			b = new byte[8];
			b[0] = -6;
			b[1] = -1;
			b[3] = -7;
			b[4] = -3;
			b[5] = -2;
			b[6] = -4;
			b[7] = -5;
			keyCodes = b;
		} else {
			Game.landscape = true;
			width = Game.screenWidth / 6 << 1;
			Game.screenWidth -= width + 1;
			startY = 1;
			height = Game.canvas.getHeight();
			startX = Game.screenWidth + 4;
			width -= 4;
			cellWidth = width / 2;
			cellHeight = height / 4;
			originX = startX;
			originY = startY;
			rowHeight = height / 4;
			colWidth = width / 3;
			columns = 2;
			rows = 4;
			stride = 3;
			count = 4;
			String[] t = new String[8];
			t[0] = "";
			t[1] = menuStrings[13];
			t[2] = menuStrings[15];
			t[3] = menuStrings[22];
			t[4] = menuStrings[29];
			t[5] = menuStrings[28];
			t[6] = "";
			t[7] = menuStrings[10];
			labels = t;
			t = new String[12];
			t[0] = menuStrings[16];
			t[1] = menuStrings[19];
			t[2] = menuStrings[24];
			t[3] = menuStrings[21];
			t[4] = menuStrings[17];
			t[5] = menuStrings[11];
			t[6] = menuStrings[14];
			t[7] = menuStrings[8];
			t[8] = menuStrings[18];
			t[9] = Strings.closeLabel;
			t[10] = "";
			t[11] = Strings.commandLabel;
			baseLabels = t;
			upperLabels = new String[12];
			int i = 0;
			while (i < 11) {
				upperLabels[i] = baseLabels[i].toUpperCase();
				++i;
			}
			upperLabels[11] = baseLabels[11];
			t = new String[12];
			t[0] = "";
			t[1] = "";
			t[2] = "";
			t[3] = "";
			t[4] = "";
			t[5] = "";
			t[6] = "";
			t[7] = "";
			t[8] = "";
			t[9] = Strings.closeLabel;
			t[10] = "";
			t[11] = Strings.commandLabel;
			altLabels = t;
			b = new byte[8];
			b[0] = -7;
			b[1] = -5;
			b[3] = -1;
			b[4] = -3;
			b[5] = -4;
			b[6] = -6;
			b[7] = -2;
			keyCodes = b;
		}
		refreshLabels();
	}

	private static void fireCommand() {
		if (Game.popupCount > 0) {
			InputField.current.confirm();
			return;
		}
		if (CommandScreen.pending) {
			CommandScreen.getInstance().menu.execute();
			return;
		}
		if (Game.currentScreen.centerCommand != null && Game.currentScreen.centerCommand.label.equals(Strings.commandLabel)) {
			Game.currentScreen.centerCommand.action.execute();
		}
	}

	public final void handleInput() {
		if (!pressed) {
			// a long press on the mode key switches the input mode, a short one opens the keypad
			if (waiting && Game.pointerReleased) {
				waiting = false;
				if (System.currentTimeMillis() / 10 - pressTime > 40) {
					InputField.switchMode();
					this.refreshLabels();
				} else {
					selected = -1;
					pressed = true;
				}
			}
			if (Game.isPointerIn(startX, startY, columns * cellWidth, rows * cellHeight)) {
				if (Game.pointerPressed) {
					int index = (Game.pointerX - startX) / cellWidth;
					selected = (Game.pointerY - startY) / cellHeight * columns + index;
					if (selected == 2) {
						pressTime = System.currentTimeMillis() / 10;
						waiting = true;
					} else {
						Game.canvas.keyPressed(keyCodes[selected]);
					}
					Game.pointerPressed = false;
				}
				if (Game.pointerReleased && selected != -1) {
					if (selected != 2 && selected < keyCodes.length) {
						Game.canvas.keyReleased(keyCodes[selected]);
					}
					selected = -1;
					Game.pointerReleased = false;
				}
			}
		} else {
			if (Game.isPointerIn(originX, originY, stride * colWidth, count * rowHeight)) {
				if (Game.pointerPressed) {
					int index = (Game.pointerX - originX) / colWidth;
					selected = (Game.pointerY - originY) / rowHeight * stride + index;
					index = selected;
					if (Game.landscape && index < 9) {
						Game.canvas.keyPressed(Canvas.KEY_NUM1 + index);
					} else if (!Game.landscape && index % 4 != 3) {
						Game.canvas.keyPressed(Canvas.KEY_NUM1 + index - index / 4);
					} else {
						switch (index) {
							default: {
								break;
							}
							case 11: {
								if (Game.landscape) {
									KeypadMenu.fireCommand();
									break;
								}
								Game.canvas.keyPressed(Canvas.KEY_NUM0);
								break;
							}
							case 10: {
								Game.canvas.keyPressed(Canvas.KEY_NUM0);
								break;
							}
							case 3: {
								KeypadMenu.fireCommand();
								break;
							}
							case 9:
							case 7: {
								pressed = false;
							}
						}
					}
					Game.pointerPressed = false;
				}
				if (Game.pointerReleased && selected != -1) {
					selected = -1;
					Game.pointerReleased = false;
				}
			}
		}
	}

	private void refreshLabels() {
		switch (InputField.mode) {
			case 0: 
			case 1: {
				activeLabels = baseLabels;
				break;
			}
			case 3: {
				activeLabels = altLabels;
				break;
			}
			case 2: {
				activeLabels = upperLabels;
			}
		}
	}

	public static void initStatics() {
		String[] decodedStrings = Static.blank(30);
		int count = 0;
		String source = "";
		int length = "".length();
		char chunk = '\u0004';
		int index = -1;
		nextChunk : while (true) {
			index++;
			String part = Static.chunk(source, index, chunk);
			int pass = -1;
			while (true) {
				String decoded = KeypadMenu.decodeChars(KeypadMenu.toCharArray(part));
				switch (pass) {
					case 0: {
						decodedStrings[count++] = decoded;
						if ((index += chunk) < length) {
							chunk = source.charAt(index);
							break;
						}
						KeypadMenu.menuStrings = decodedStrings;
						return;
					}
					default: {
						decodedStrings[count++] = decoded;
						if ((index += chunk) < length) {
							chunk = source.charAt(index);
							continue nextChunk;
						}
						source = "";
						length = "".length();
						chunk = '\u0005';
						index = -1;
						break;
					}
				}
				index++;
				part = Static.chunk(source, index, chunk);
				pass = 0;
			}
		}
	}

	private static char[] toCharArray(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 101);
		}
		return chars;
	}

	private static String decodeChars(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				default: {
					key = 101;
					break;
				}
				case 0: {
					key = 113;
					break;
				}
				case 1: {
					key = 1;
					break;
				}
				case 2: {
					key = 126;
					break;
				}
				case 3: {
					key = 2;
					break;
				}
				case 4: {
					key = 103;
					break;
				}
				case 5: {
					key = 108;
				}
			}
			chars[index] = (char)(chars[index] ^ key);
			++index;
		}
		return new String(chars);
	}

	public static void clears() {
		KeypadMenu.menuStrings = null;
	}

	static {
		Static.regClass(4);
		KeypadMenu.initStatics();
	}

}

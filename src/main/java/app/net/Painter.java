/*
 * Draws the chrome of the screens with the fill, border and selection colours below, through
 * DrawUtil and the fonts of GameEngine. handleButtons keeps the soft keys it is given, and drawBar
 * later paints those same keys. It also runs the item whose key was pressed. layout writes the
 * login box's geometry straight into the LoginScreen fields, which that screen then draws and
 * hit-tests with. paintKeypad draws whichever of the keypad's two grids is active and marks the
 * selected cell.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

/** Draws the frames, panels, lists and the soft-key bar of the screens, lays out the login box, and runs the soft key that is pressed. */
public final class Painter {
	private static final int PANEL = 0xfff1cc;
	private static final int BORDER = 0x8a5a2b;
	private static final int SELECTION = 0xffcc66;
	/**
	 * Soft keys from the last handleButtons call, painted by drawBar; reset clears them so the bar
	 * shows no labels.
	 */
	private MenuItem left;
	private MenuItem right;
	private MenuItem center;

	public void reset() {
		left = right = center = null;
	}

	/** Runs the soft key that was pressed, or the third of the bar that was tapped. */
	public void handleButtons(MenuItem left, MenuItem center, MenuItem right) {
		this.left = left;
		this.center = center;
		this.right = right;
		MenuItem item = null;
		// The left soft key wins over the right, and the right over fire (keyStates[5]) or a tap
		// on the bar.
		if (GameEngine.isLeftSoftKey()) {
			item = left;
		} else if (GameEngine.isRightSoftKey()) {
			item = right;
		} else if (GameEngine.keyStates[5] || GameEngine.isBarTapped()) {
			item = center;
		}
		if (item != null) {
			// Fire and the pointer release are consumed before perform, so the same press does not
			// run an item again on a later frame or the next screen.
			GameEngine.keyStates[5] = false;
			GameEngine.pointerReleased = false;
			item.perform();
		}
	}

	public void drawSoftKeys(MenuItem left, MenuItem right, MenuItem center) {
		// Draws nothing itself; note that the centre item moves to the second argument.
		handleButtons(left, center, right);
	}

	public void drawBackground(Graphics g) {
		DrawUtil.fillRect(0, 0, GameEngine.screenWidth, GameEngine.canvas.getHeight(), 0x5b8fc7, g);
	}

	public void drawBackground(Graphics g, int x, int y, int width, int height, int color) {
		DrawUtil.fillRect(x, y, width, height, color, g);
	}

	public void drawTitle(Graphics g, String title, int y) {
		// Centres the title vertically on y.
		GameEngine.titleFont.drawString(g, title, GameEngine.screenWidth / 2, y - GameEngine.titleFont.getHeight() / 2, 2);
	}

	/** The soft keys last set for the screen. */
	public void drawBar(Graphics g) {
		drawButtons(g, left, center, right);
	}

	public void drawButtons(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
		// A missing item leaves its place on the bar blank.
		paintBar(g, left == null ? null : left.label, center == null ? null : center.label, right == null ? null : right.label);
	}

	public void paintBar(Graphics g, String left, String center, String right) {
		int y = GameEngine.bottomY;
		DrawUtil.fillRect(0, y, GameEngine.screenWidth, GameEngine.menuBarHeight, PANEL, g);
		g.setColor(BORDER);
		g.drawLine(0, y, GameEngine.screenWidth, y);
		if (left != null) {
			// Going by where each label is drawn, 0 anchors at the left edge, 2 at the centre and
			// 1 at the right edge.
			GameEngine.font.drawString(g, left, 3, y + 2, 0);
		}
		if (center != null) {
			GameEngine.font.drawString(g, center, GameEngine.screenWidth / 2, y + 2, 2);
		}
		if (right != null) {
			GameEngine.font.drawString(g, right, GameEngine.screenWidth - 3, y + 2, 1);
		}
	}

	public void paintFrame(Graphics g, int x, int y, int width, int height, int style) {
		drawPanel(g, x, y, width, height, PANEL, BORDER, style);
	}

	/** A panel of the fill and border colours. */
	public void drawPanel(Graphics g, int x, int y, int width, int height, int fill, int border, int style) {
		DrawUtil.fillRect(x, y, width, height, fill, g);
		g.setColor(border);
		// Width and height less one keep the outline inside the filled area.
		g.drawRect(x, y, width - 1, height - 1);
	}

	public void paintSelection(Graphics g, int x, int y, int width, int height) {
		DrawUtil.fillRect(x, y, width, height, SELECTION, g);
	}

	public void drawText(Graphics g, String text, int x, int y, int align) {
		GameEngine.font.drawString(g, text, x, y, align);
	}

	/** The remember toggle of the login box: a box, ticked while remember is on, framed while it has the focus. */
	public void paintCheckBox(Graphics g, int x, int y, int focus, boolean remember) {
		int size = Config.lineHeight;
		// Focus value 2 means the toggle has the focus and gets the red-orange frame.
		g.setColor(focus == 2 ? 0xe43a00 : BORDER);
		g.drawRect(x, y, size, size);
		if (remember) {
			g.fillRect(x + 3, y + 3, size - 5, size - 5);
		}
	}

	/** A box in the middle of the screen with the text broken into lines. */
	public void paintBox(Graphics g, String text) {
		int width = GameEngine.screenWidth - 20;
		String[] lines = GameEngine.font.wrap(text, width - 10);
		// Leaves 6 pixels of padding above and below the lines. For 3 lines at lineHeight 12 the
		// box is 48 high, and with bottomY 300 it starts at y 126.
		int height = lines.length * Config.lineHeight + 12;
		int y = (GameEngine.bottomY - height) / 2;
		paintFrame(g, 10, y, width, height, 0);
		for (int i = 0; i < lines.length; i++) {
			GameEngine.font.drawString(g, lines[i], GameEngine.screenWidth / 2, y + 6 + i * Config.lineHeight, 2);
		}
	}

	public void paintList(Graphics g, String title, String[] labels, int selected, int top, int itemHeight) {
		// A title takes one row of its own; the 4 extra pixels pad the frame.
		int rows = labels.length + (title != null ? 1 : 0);
		paintFrame(g, 10, top, GameEngine.screenWidth - 20, rows * itemHeight + 4, 0);
		int y = top + 2;
		if (title != null) {
			GameEngine.titleFont.drawString(g, title, GameEngine.screenWidth / 2, y + 2, 2);
			y += itemHeight;
		}
		for (int i = 0; i < labels.length; i++) {
			if (i == selected) {
				paintSelection(g, 12, y + i * itemHeight, GameEngine.screenWidth - 24, itemHeight);
			}
			GameEngine.font.drawString(g, labels[i], GameEngine.screenWidth / 2, y + i * itemHeight + 2, 2);
		}
	}

	/** Lays out the login box: its frame, its fields, the remember toggle and the rows of its menu. */
	public void layout(LoginScreen screen) {
		int fieldHeight = Config.lineHeight + 6;
		// Register mode shows four field rows, otherwise two, and one more row is added for the
		// hint. At lineHeight 12 a field is 18 high, so login mode gives menuHeight 3*22+8 = 74.
		int rows = screen.registerMode ? 4 : 2;
		screen.menuWidth = Math.min(GameEngine.screenWidth - 10, 220 * Config.scale);
		screen.menuHeight = (rows + 1) * (fieldHeight + 4) + 8;
		screen.menuX = (GameEngine.screenWidth - screen.menuWidth) / 2;
		screen.menuY = GameEngine.bottomY - screen.menuHeight - 4;
		screen.rowOffset = 4;
		// The inner height is split into three rows whatever the mode.
		screen.rowHeight = (screen.menuHeight - 8) / 3;
		TileSlot[] fields = {screen.nameField, screen.passwordField, screen.confirmField, screen.inviteField};
		int x = screen.menuX + screen.menuWidth * 2 / 5;
		for (int i = 0; i < fields.length; i++) {
			fields[i].left = x;
			// Outside register mode the confirm and invite fields sit on row 1, the same row as
			// the password field.
			fields[i].top = screen.menuY + 6 + (i < 2 || screen.registerMode ? i : 1) * (fieldHeight + 4);
			fields[i].width = screen.menuX + screen.menuWidth - 6 - x;
			fields[i].height = fieldHeight;
		}
		screen.hintX = x;
		screen.hintY = screen.menuY + 6 + rows * (fieldHeight + 4) + 2;
	}

	/** The on-screen keypad: the navigation keys, or the number keys while it is open, each cell with its label. */
	public void paintKeypad(Graphics g, SoftKeyMenu keypad) {
		// Blacks out the canvas from the keypad's origin onward: to the right in landscape, below
		// it in portrait, clamped to the screen size.
		DrawUtil.fillRect(GameEngine.landscape ? Math.min(GameEngine.screenWidth, keypad.originX) : 0, GameEngine.landscape ? 0 : Math.min(GameEngine.screenHeight, keypad.originY), GameEngine.canvas.getWidth(), GameEngine.canvas.getHeight(), 0x000000, g);
		// While pressed, the number grid and its labels replace the navigation grid.
		boolean numbers = keypad.pressed;
		int columns = numbers ? keypad.colCount : keypad.cols;
		int cells = numbers ? keypad.colCount * keypad.rowCount : keypad.cols * keypad.rows;
		int width = numbers ? keypad.colW : keypad.cellW;
		int height = numbers ? keypad.rowH : keypad.cellH;
		String[] labels = numbers ? keypad.activeLabels : keypad.labelsA;
		for (int i = 0; i < cells; i++) {
			int x = keypad.originX + i % columns * width;
			int y = keypad.originY + i / columns * height;
			if (i == keypad.selected) {
				paintSelection(g, x, y, width, height);
			}
			g.setColor(BORDER);
			g.drawRect(x, y, width - 1, height - 1);
			GameEngine.font.drawString(g, i < labels.length ? labels[i] : "", x + width / 2, y + (height - Config.lineHeight) / 2, 2);
			// Landscape numbers cells 0 to 8 as 1 to 9 and cell 10 as 0. Portrait skips every
			// fourth column, so cell 9 gives 9+1-2 = 8 and cell 11 gives 0.
			int digit = !numbers ? -1 : GameEngine.landscape ? (i < 9 ? i + 1 : i == 10 ? 0 : -1) : (i % 4 != 3 ? i + 1 - i / 4 : i == 11 ? 0 : -1);
			if (digit >= 0) {
				GameEngine.titleRenderer.drawString(g, String.valueOf(digit), x + 2, y + 1, 0);
			}
		}
	}
}

package game;

import javax.microedition.lcdui.Graphics;

/** Draws the frames, panels, lists and the soft-key bar of the screens, lays out the login box, and runs the soft key that is pressed. */
public final class Painter {
	private static final int PANEL = 0xfff1cc;
	private static final int BORDER = 0x8a5a2b;
	private static final int SELECTION = 0xffcc66;
	private MenuEntry left;
	private MenuEntry right;
	private MenuEntry center;

	public void reset() {
		left = right = center = null;
	}

	/** Runs the soft key that was pressed, or the third of the bar that was tapped. */
	public void handleCommands(MenuEntry left, MenuEntry center, MenuEntry right) {
		this.left = left;
		this.center = center;
		this.right = right;
		MenuEntry item = null;
		if (Game.isLeftSoftKey()) {
			item = left;
		} else if (Game.isRightSoftKey()) {
			item = right;
		} else if (Game.keyStates[5] || Game.isBarTapped()) {
			item = center;
		}
		// The select key and the tap are cleared before the entry runs, so whatever reads them
		// next does not take the same press again.
		if (item != null) {
			Game.keyStates[5] = false;
			Game.pointerReleased = false;
			item.execute();
		}
	}

	/**
	 * The arguments come in the order left, right, centre, and are passed on as left, centre,
	 * right.
	 */
	public void handleSoftKeys(MenuEntry left, MenuEntry right, MenuEntry center) {
		handleCommands(left, center, right);
	}

	public void drawBackground(Graphics g) {
		Background.fill(0, 0, Game.screenWidth, Game.canvas.getHeight(), 0x5b8fc7, g);
	}

	public void drawBackground(Graphics g, int x, int y, int width, int height, int color) {
		Background.fill(x, y, width, height, color, g);
	}

	public void drawTitle(Graphics g, int x, int y) {
		Game.titleFont.drawString(g, Game.titleText, x, y - Game.titleFont.fontHeight() / 2, 2);
	}

	/** The soft keys last set for the screen. */
	public void drawCommandBar(Graphics g) {
		drawCommands(g, left, center, right);
	}

	public void drawCommands(Graphics g, MenuEntry left, MenuEntry center, MenuEntry right) {
		paintBar(g, left == null ? null : left.label, center == null ? null : center.label, right == null ? null : right.label);
	}

	/**
	 * Alignment codes are 0 left, 2 centred and 1 right. The text sits 2 pixels under the top
	 * border line.
	 */
	public void paintBar(Graphics g, String left, String center, String right) {
		int y = Game.bottomY;
		Background.fill(0, y, Game.screenWidth, Game.softKeyHeight, PANEL, g);
		g.setColor(BORDER);
		g.drawLine(0, y, Game.screenWidth, y);
		if (left != null) {
			Game.font.drawString(g, left, 3, y + 2, 0);
		}
		if (center != null) {
			Game.font.drawString(g, center, Game.screenWidth / 2, y + 2, 2);
		}
		if (right != null) {
			Game.font.drawString(g, right, Game.screenWidth - 3, y + 2, 1);
		}
	}

	public void drawPanel(Graphics g, int x, int y, int width, int height, int style) {
		drawPanel(g, x, y, width, height, PANEL, BORDER, style);
	}

	/** A panel of the fill and border colours. */
	public void drawPanel(Graphics g, int x, int y, int width, int height, int fill, int border, int style) {
		Background.fill(x, y, width, height, fill, g);
		g.setColor(border);
		// drawRect covers width + 1 pixels, so the -1 keeps the border on the filled area.
		g.drawRect(x, y, width - 1, height - 1);
	}

	public void drawHighlight(Graphics g, int x, int y, int width, int height) {
		Background.fill(x, y, width, height, SELECTION, g);
	}

	public void drawText(Graphics g, String text, int x, int y, int align) {
		Game.font.drawString(g, text, x, y, align);
	}

	/** The remember toggle of the login box: a box, ticked while remember is on, framed while it has the focus. */
	public void drawSelector(Graphics g, int x, int y, int focus, boolean remember) {
		int size = Zoom.lineHeight;
		// Focus 2 is the toggle's own focus, drawn in red.
		g.setColor(focus == 2 ? 0xe43a00 : BORDER);
		g.drawRect(x, y, size, size);
		if (remember) {
			// Example with lineHeight 12: the box spans 13 pixels, and the 7-pixel tick leaves a
			// 2-pixel gap inside the border on each side.
			g.fillRect(x + 3, y + 3, size - 5, size - 5);
		}
	}

	/** A box in the middle of the screen with the text broken into lines. */
	public void paintBox(Graphics g, String text) {
		// The box leaves 10 pixels at each side, and the text 5 more inside it.
		int width = Game.screenWidth - 20;
		String[] lines = Game.font.wrapText(text, width - 10);
		// Example: 3 lines at lineHeight 12 give 36 + 12 = 48, which is 6 pixels of padding above
		// and below. The box is centred over the area above the bar.
		int height = lines.length * Zoom.lineHeight + 12;
		int y = (Game.bottomY - height) / 2;
		drawPanel(g, 10, y, width, height, 0);
		for (int i = 0; i < lines.length; i++) {
			Game.font.drawString(g, lines[i], Game.screenWidth / 2, y + 6 + i * Zoom.lineHeight, 2);
		}
	}

	public void paintList(Graphics g, String title, String[] labels, int selected, int top, int itemHeight) {
		// The title takes a row of its own. The panel adds 2 pixels above and below the rows.
		int rows = labels.length + (title != null ? 1 : 0);
		drawPanel(g, 10, top, Game.screenWidth - 20, rows * itemHeight + 4, 0);
		int y = top + 2;
		if (title != null) {
			Game.titleFont.drawString(g, title, Game.screenWidth / 2, y + 2, 2);
			y += itemHeight;
		}
		for (int i = 0; i < labels.length; i++) {
			if (i == selected) {
				// The highlight is inset 2 pixels from the panel's sides.
				drawHighlight(g, 12, y + i * itemHeight, Game.screenWidth - 24, itemHeight);
			}
			Game.font.drawString(g, labels[i], Game.screenWidth / 2, y + i * itemHeight + 2, 2);
		}
	}

	/** Lays out the login box: its frame, its fields, the remember toggle and the rows of its menu. */
	public void setScreen(PlayerSession screen) {
		int fieldHeight = Zoom.lineHeight + 6;
		// The confirm and server fields take rows only while hasConfirm is set. The extra row
		// counted in the height below holds the hint.
		int rows = screen.hasConfirm ? 4 : 2;
		screen.boundsWidth = Math.min(Game.screenWidth - 10, 220 * Zoom.scale);
		// Example: lineHeight 12 gives fieldHeight 18. With 2 rows the height is 3 * 22 + 8 = 74,
		// and rowHeight is (74 - 8) / 3 = 22.
		screen.boundsHeight = (rows + 1) * (fieldHeight + 4) + 8;
		screen.boundsX = (Game.screenWidth - screen.boundsWidth) / 2;
		screen.boundsY = Game.bottomY - screen.boundsHeight - 4;
		screen.topOffset = 4;
		screen.rowHeight = (screen.boundsHeight - 8) / 3;
		Board[] fields = {screen.nameField, screen.passwordField, screen.confirmField, screen.serverField};
		// Fields start two fifths of the way across and end 6 pixels before the right edge.
		int x = screen.boundsX + screen.boundsWidth * 2 / 5;
		for (int i = 0; i < fields.length; i++) {
			fields[i].posX = x;
			// Without confirm, fields 2 and 3 are put on row 1, over the password field. All four
			// are always laid out.
			fields[i].posY = screen.boundsY + 6 + (i < 2 || screen.hasConfirm ? i : 1) * (fieldHeight + 4);
			fields[i].width = screen.boundsX + screen.boundsWidth - 6 - x;
			fields[i].height = fieldHeight;
		}
		screen.hintX = x;
		screen.hintY = screen.boundsY + 6 + rows * (fieldHeight + 4) + 2;
	}

	/** The on-screen keypad: the navigation keys, or the number keys while it is open, each cell with its label. */
	public void paintKeypad(Graphics g, KeypadMenu keypad) {
		// Clears the keypad's area to black. On the side (left > 0) the clearing runs from the
		// top, otherwise from the keypad's top. Both edges are clamped to the screen.
		Background.fill(Math.min(Game.screenWidth, keypad.left), keypad.left > 0 ? 0 : Math.min(Game.screenHeight, keypad.top), Game.canvas.getWidth(), Game.canvas.getHeight(), 0x000000, g);
		boolean numbers = keypad.pressed;
		int columns = numbers ? keypad.stride : keypad.cols;
		int cells = numbers ? keypad.stride * keypad.pageSize : keypad.cols * keypad.rows;
		int width = numbers ? keypad.colSpacing : keypad.gapX;
		int height = numbers ? keypad.rowSpacing : keypad.gapY;
		String[] labels = numbers ? keypad.activeLabels : keypad.labels;
		for (int i = 0; i < cells; i++) {
			int x = keypad.left + i % columns * width;
			int y = keypad.top + i / columns * height;
			if (i == keypad.selectedIndex) {
				drawHighlight(g, x, y, width, height);
			}
			g.setColor(BORDER);
			g.drawRect(x, y, width - 1, height - 1);
			// Cells past the end of the labels are drawn empty.
			Game.font.drawString(g, i < labels.length ? labels[i] : "", x + width / 2, y + (height - Zoom.lineHeight) / 2, 2);
			// Side layout: cells 0-8 show 1-9, cell 10 shows 0, the rest nothing. Otherwise, with
			// four columns, the fourth column shows a digit only at cell 11, which is 0. Example:
			// cell 9 shows 9 + 1 - 2 = 8.
			int digit = !numbers ? -1 : Game.keypadOnSide ? (i < 9 ? i + 1 : i == 10 ? 0 : -1) : (i % 4 != 3 ? i + 1 - i / 4 : i == 11 ? 0 : -1);
			if (digit >= 0) {
				Game.statusFont.drawString(g, String.valueOf(digit), x + 2, y + 1, 0);
			}
		}
	}
}

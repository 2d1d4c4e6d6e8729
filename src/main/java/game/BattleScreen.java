package game;

import game.DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The board of the mini-game: 8 by 8 squares, 1 the pieces of the first seat and 2 those of the second, seen from the
 * own seat. The direction keys move the cursor, fire (or a tap) takes an own piece and then the square it goes to; the
 * server answers each move. The players stand over and under the board with their points, the last lines of the game
 * under it; the right soft key gives the game up.
 */
public final class BattleScreen extends HudScreen {
	public static BattleScreen instance;
	public int boardId;
	public byte side;
	public byte[][] cells = new byte[8][8];
	/** The squares the server marks: those of the last moves. */
	public byte[][] marks = new byte[8][8];
	public int lastGainerId;
	public boolean anyDefeated;
	/** The own wins, losses and draws. */
	public int wins;
	public int losses;
	public int draws;
	private final Vector lines = new Vector();
	private int row = 6;
	private int col;
	private int chosen = -1;

	public static BattleScreen getInstance() {
		return instance == null ? instance = new BattleScreen() : instance;
	}

	private BattleScreen() {
		rightCommand = new MenuEntry(Messages.exitText, 1);
	}

	public void setState(int state) {
		screenState = state;
	}

	/** The board as the transition shows it. */
	public void paintTransition(Graphics g) {
		paint(g);
	}

	/** A game begins: its board and the own seat. */
	public void setBase(int boardId, byte side, byte[][] cells) {
		this.boardId = boardId;
		this.side = side;
		this.cells = cells;
		// Marks of the last game are cleared; the cells array is kept as given, so moves change
		// the caller's array.
		marks = new byte[8][8];
		lines.removeAllElements();
		chosen = -1;
		anyDefeated = false;
		enterFullScreen();
	}

	public void setBid(int id, byte from, byte to) {
		// from and to are board indexes 0 to 63: index 19 is row 2, column 3. The old square
		// empties.
		cells[to / 8][to % 8] = cells[from / 8][from % 8];
		cells[from / 8][from % 8] = 0;
		lastGainerId = id;
	}

	/** The board of the game anew, as where a move was refused. */
	public void startRound(int id, byte[][] cells) {
		// A board for another game is ignored.
		if (id == boardId) {
			this.cells = cells;
			chosen = -1;
		}
	}

	public void setAgents(byte[][] marks) {
		this.marks = marks;
	}

	/** A player left the table. */
	public void showReward(int id) {
		Rules.stages.removeElement(Rules.getArmy(id));
	}

	public void showResults(Vector text) {
		for (int i = 0; i < text.size(); i++) {
			lines.addElement(text.elementAt(i));
		}
		// Keeps only the newest three lines.
		while (lines.size() > 3) {
			lines.removeElementAt(0);
		}
	}

	/** The game is over: result is the winner's seat (-1: a draw); the own tally shows on the result panel. */
	public void showTurn(byte[] seats, IconPoint[] prizes, byte result, Vector text) {
		showResults(text);
		// Phase 0 stops moves from being sent and the give-up key from asking.
		Rules.phase = 0;
		setState(0);
		// Checked before the draw case; any other non-negative seat counts as a loss.
		if (result == side) {
			wins++;
		} else if (result < 0) {
			draws++;
		} else {
			losses++;
		}
		ResultPanel panel = new ResultPanel();
		panel.title = GameMidlet.localPlayer.playerName;
		panel.firstValue = wins;
		panel.secondValue = losses;
		panel.thirdValue = draws;
		panel.fourthValue = wins + losses + draws;
		panel.show();
	}

	public void onKeyPressed(int id, int arg) {
		// The prompt carries id 2, which this method answers by sending sendReady(0).
		if (id == 1 && Rules.phase == 2) {
			Game.prompt(Messages.exitPrompt, 2);
		} else if (id == 2) {
			EventSender.getInstance().sendReady(0);
		}
	}

	public void updateLogic() {
		// damage[3] counts down the ticks the number shows; paint lifts it one pixel per tick.
		if (Game.damage != null && --Game.damage[3] <= 0) {
			Game.damage = null;
		}
	}

	/** The board index of a square of the screen, seen from the own seat. */
	private int index(int row, int col) {
		// Seat 1 sees the board turned half round: screen row 0, column 0 is index 63.
		return side == 0 ? row * 8 + col : 63 - row * 8 - col;
	}

	private int size() {
		// Square side: the smaller of the width less 8 and the height left after 5 text lines,
		// over 8 squares.
		return Math.min(Game.screenWidth - 8, Game.bottomY - 5 * Zoom.lineHeight) / 8;
	}

	private int left() {
		return (Game.screenWidth - 8 * size()) / 2;
	}

	private int top() {
		return 2 * Zoom.lineHeight + 6;
	}

	public void update() {
		// Adding 7 mod 8 steps back one and wraps: up from row 0 gives row 7.
		row = (row + (Game.keyStates[8] ? 1 : 0) + (Game.keyStates[2] ? 7 : 0)) % 8;
		col = (col + (Game.keyStates[6] ? 1 : 0) + (Game.keyStates[4] ? 7 : 0)) % 8;
		if (Game.pointerReleased && Game.isPointerIn(left(), top(), 8 * size(), 8 * size())) {
			// Screen row and column, not board ones; index turns them round for seat 1.
			row = (Game.pointerY - top()) / size();
			col = (Game.pointerX - left()) / size();
			choose(index(row, col));
		} else if (Game.keyStates[5]) {
			choose(index(row, col));
		} else {
			// Soft keys are handled only when neither fire nor a tap on the board came this tick.
			super.update();
		}
	}

	/** An own piece is taken; the square after it is where it goes. */
	private void choose(int square) {
		// side + 1 is the own piece code: seat 0 owns the 1s, seat 1 owns the 2s.
		if (cells[square / 8][square % 8] == side + 1) {
			// Taking the chosen piece again lets it go.
			chosen = square == chosen ? -1 : square;
		} else if (chosen >= 0 && Rules.phase == 2) {
			// Source in the high byte, target in the low: 12 to 20 gives 12 << 8 | 20 = 3092. Sent
			// only in phase 2.
			EventSender.getInstance().sendShortWithZero((short) (chosen << 8 | square));
			chosen = -1;
		}
	}

	public void paint(Graphics g) {
		Game.ui.drawBackground(g);
		int size = size();
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				int square = index(r, c);
				int x = left() + c * size;
				int y = top() + r * size;
				// A mark colours a square over its light or dark shade; the chosen square's colour
				// wins over both.
				int color = marks[square / 8][square % 8] != 0 ? 0xd9c36a : (r + c) % 2 == 0 ? 0xf0d9b5 : 0xb58863;
				Background.fill(x, y, size, size, square == chosen ? 0x7fc97f : color, g);
				byte piece = cells[square / 8][square % 8];
				if (piece != 0) {
					g.setColor(piece == 1 ? 0xffffff : 0x202020);
					g.fillArc(x + 2, y + 2, size - 4, size - 4, 0, 360);
				}
				if (r == row && c == col) {
					g.setColor(0xff0000);
					g.drawRect(x, y, size - 1, size - 1);
				}
			}
		}
		for (int i = 0; i < Rules.stages.size(); i++) {
			Army player = (Army) Rules.stages.elementAt(i);
			player.screenX = Game.screenWidth / 2;
			// The own seat is drawn under the board, the other seat over it.
			player.screenY = player.homeX == side ? top() + 8 * size + 2 : top() - Zoom.lineHeight - 2;
			Game.font.drawString(g, player.name + " " + player.getHp(), player.screenX, player.screenY, 2);
		}
		for (int i = 0; i < lines.size(); i++) {
			Game.font.drawString(g, (String) lines.elementAt(i), Game.screenWidth / 2, top() + 8 * size + (i + 1) * Zoom.lineHeight + 4, 2);
		}
		if (Game.damage != null) {
			Game.numberFont.drawString(g, String.valueOf(Game.damage[0]), Game.damage[1], Game.damage[2] - 30 + Game.damage[3], 2);
		}
		Game.resetClip(g);
		super.paint(g);
	}
}

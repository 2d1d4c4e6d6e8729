/*
 * Tests the board game reached through entry 5 of the world's menu, after InWorld has entered the
 * world as a guest. The two tests run in name order and share one running program, so the second
 * gives up the game that the first left in play. The first test checks a move, the other player's
 * answer, and that a refused move brings the board back. The second reads the tallies and one
 * painted pixel of the result panel, then goes back to the area grid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The board game, from the world's menu, against the stand-in's own player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardGameTest extends InWorld {

	@BeforeClass
	public static void start() throws Exception {
		// Waits until the Profile screen is current and Mode.stages holds exactly one stage.
		choose(5);
		Emulator.await("the table", () -> Game.currentScreen == Profile.instance && Profile.instance != null && Mode.stages.size() == 1);
	}

	/**
	 * Counts the cells of one row of the eight-column board that hold the piece value; a row with
	 * three 2s gives 3.
	 */
	static int pieces(int row, int piece) {
		int count = 0;
		for (int col = 0; col < 8; col++) {
			count += Scene.instance.cells[row][col] == piece ? 1 : 0;
		}
		return count;
	}

	@Test
	public void a_aMoveIsAnsweredByTheOtherPlayerAndAWrongOneGetsTheBoardBack() throws Exception {
		Emulator.key(LEFT_SOFT);
		// Phase 2 is the state in which the board takes moves.
		Emulator.await("the board", () -> Game.currentScreen == Scene.instance && Scene.instance != null && Mode.phase == 2);
		// FIRE takes the piece under the cursor, UP moves the cursor and FIRE puts the piece down;
		// the next wait checks that column 0 went from row 6 to row 5.
		Emulator.keys(FIRE, UP, FIRE);
		Emulator.await("the own move", () -> Scene.instance.cells[5][0] == 1 && Scene.instance.cells[6][0] == 0);
		// Rows 0 and 1 must together still hold 15 pieces of value 2, with one more on row 2, so
		// exactly one of the other player's pieces moved forward.
		Emulator.await("the answer", () -> pieces(1, 2) + pieces(0, 2) == 15 && pieces(2, 2) == 1);
		// Keeps the array itself, so the next wait can tell a newly set board from the old one
		// changed in place.
		byte[][] board = Scene.instance.cells;
		Emulator.keys(FIRE, UP, UP, FIRE);
		// The two-row step must be undone: the board is a new array, the own piece is still on row
		// 5 and row 3 is empty.
		Emulator.await("the board back", () -> Scene.instance.cells != board && Scene.instance.cells[5][0] == 1 && Scene.instance.cells[3][0] == 0);
	}

	@Test
	public void b_givingUpShowsTheLossOnTheResultPanelWhoseKeyGoesBackToTheAreaGrid() throws Exception {
		Emulator.keys(RIGHT_SOFT, LEFT_SOFT);
		Emulator.await("the result panel", () -> Game.currentDialog instanceof ResultScreen);
		ResultScreen panel = (ResultScreen) Game.currentDialog;
		// One game played and lost gives 0 wins, 1 loss and 1 in total, and the phase falls back
		// to 0.
		assertEquals(0, panel.winCount);
		assertEquals(1, panel.lossCount);
		assertEquals(1, panel.totalCount);
		assertEquals(0, Mode.phase);
		// Paints the panel into an off-screen image the size of the screen so that its pixels can
		// be read.
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(Game.screenWidth, Game.screenHeight);
		panel.paint(image.getGraphics());
		int[] pixel = new int[1];
		// Reads one pixel at column 1 on the first row of the soft-key bar, screenHeight minus
		// softkeyBarHeight.
		image.getRGB(pixel, 0, 1, 1, Game.screenHeight - Game.softkeyBarHeight, 1, 1);
		// Masking with 0xffffff drops the alpha byte so that only the RGB value is compared.
		assertEquals("the soft-key bar's top line in its place under the panel", 0x8a5a2b, pixel[0] & 0xffffff);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the area grid", () -> Game.currentScreen == LevelMenuScreen.instance && Game.currentDialog == null);
	}
}

/*
 * Opens the board game from world entry 4 once for the class, then plays in name order against the
 * server's own player: a move it answers, a move it refuses, and then giving up. pieces counts how
 * many of the eight cells in a row hold one piece value.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The board game, from the world's menu, against the stand-in's own player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardGameTest extends InWorld {
	@BeforeClass
	public static void openTable() throws Exception {
		Emulator.chooseInWorld(4);
		Emulator.await("the table", () -> Game.currentScreen == Network.instance && Network.instance != null && Rules.stages.size() == 1);
	}

	static int pieces(int row, int piece) {
		int count = 0;
		for (int col = 0; col < 8; col++) {
			count += BattleScreen.instance.cells[row][col] == piece ? 1 : 0;
		}
		return count;
	}

	@Test
	public void a_aMoveIsAnsweredByTheOtherPlayerAndAWrongOneGetsTheBoardBack() throws Exception {
		Emulator.key(LEFT_SOFT);
		Emulator.await("the board", () -> Game.currentScreen == BattleScreen.instance && BattleScreen.instance != null && Rules.phase == 2);
		Emulator.keys(FIRE, UP, FIRE);
		Emulator.await("the own move", () -> BattleScreen.instance.cells[5][0] == 1 && BattleScreen.instance.cells[6][0] == 0);
		// The answer shows as 15 pieces of value 2 on rows 0 and 1 together and one on row 2,
		// after one piece has moved forward.
		Emulator.await("the answer", () -> pieces(1, 2) + pieces(0, 2) == 15 && pieces(2, 2) == 1);
		byte[][] board = BattleScreen.instance.cells;
		// Two ups make a move that gets refused: a new cells array comes back with the first move
		// still in place and row 3 empty.
		Emulator.keys(FIRE, UP, UP, FIRE);
		Emulator.await("the board back", () -> BattleScreen.instance.cells != board && BattleScreen.instance.cells[5][0] == 1 && BattleScreen.instance.cells[3][0] == 0);
	}

	@Test
	public void b_givingUpShowsTheLossOnTheResultPanelWhoseKeyGoesBackToTheAreaGrid() throws Exception {
		Emulator.keys(RIGHT_SOFT, LEFT_SOFT);
		Emulator.await("the result panel", () -> Game.activeDialog instanceof ResultPanel);
		ResultPanel panel = (ResultPanel) Game.activeDialog;
		// Giving up shows a loss with values 0, 1 and 1, and the phase goes back to 0.
		assertEquals(0, panel.firstValue);
		assertEquals(1, panel.secondValue);
		assertEquals(1, panel.fourthValue);
		assertEquals(0, Rules.phase);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the area grid", () -> Game.currentScreen == Screen.instance && Game.activeDialog == null);
	}
}

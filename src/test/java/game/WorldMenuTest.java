/*
 * Picks entries of the world's menu by index through Emulator.chooseInWorld, with the guest
 * already in the first area from InWorld's setup. Tests run in name order and depend on each
 * other: a_ leaves four items after dropping the seed, and d_ expects exactly that count. z_ runs
 * last because it logs out.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import game.DucHuy.GameMidlet;

/** The world's menu on the left soft key, against the stand-in: its entries are, in order, the items, refresh, the two flags, the board game, the add-on's menu, its options, the number limit, the bot, leaving the area and exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldMenuTest extends InWorld {
	static final int POUND = '#', STAR = '*';

	/**
	 * Joins each item's table name and level, so apple at level 3 gives apple3, with spaces
	 * between items; trim drops the trailing space, and an empty list gives an empty string.
	 */
	static String items() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < BattleManager.items.size(); i++) {
			Troop item = (Troop) BattleManager.items.elementAt(i);
			text.append(BaseTable.getLevel(item.name).name).append(item.level).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void a_itemsAreUsedShownAndDroppedFromTheirList() throws Exception {
		Emulator.chooseInWorld(0);
		Emulator.await("the item list", () -> Game.currentScreen == Engine.instance && items().equals("apple3 seed5 water2 house1 tree2"));
		// FIRE uses the first item, taking apple3 to apple2.
		Emulator.key(FIRE);
		Emulator.await("the apple used", () -> items().equals("apple2 seed5 water2 house1 tree2"));
		// DOWN moves to the seed, the second entry, and LEFT_SOFT shows its details.
		Emulator.keys(DOWN, LEFT_SOFT);
		Emulator.await("the seed shown", () -> Game.activeDialog != null && Game.activeDialog.text.endsWith("seed 5"));
		// RIGHT_SOFT closes the details, then # followed by LEFT_SOFT drops the seed and leaves no
		// dialog open.
		Emulator.keys(RIGHT_SOFT, POUND, LEFT_SOFT);
		Emulator.await("the seed dropped", () -> items().equals("apple2 water2 house1 tree2") && Game.activeDialog == null);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("back in the world", () -> Game.currentScreen == ConstTable.instance);
	}

	@Test
	public void b_refreshSendsTheAreaAnew() throws Exception {
		// x is set to -1 so only a fresh area message can make it non-negative again.
		GameMidlet.localPlayer.x = -1;
		Emulator.chooseInWorld(1);
		Emulator.await("the area anew", () -> Game.currentScreen == ConstTable.instance && GameMidlet.localPlayer.x >= 0);
	}

	@Test
	public void c_theFlagsAreSetAfterTheirQuestion() throws Exception {
		// Entry 3 is the second flag; LEFT_SOFT answers its question, and the message ends with
		// both flag values.
		Emulator.chooseInWorld(3);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the flags told", () -> Game.activeDialog != null && Game.activeDialog.text.endsWith("false, true"));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void d_aBuildingIsPlacedOnAFreeSquareAndShownFromItsTab() throws Exception {
		Emulator.chooseInWorld(0);
		Emulator.await("the item list", () -> Game.currentScreen == Engine.instance && BattleManager.items.size() == 4);
		// Two DOWNs reach the house, the third of the four items a_ left (apple, water, house,
		// tree), and STAR opens the placement editor.
		Emulator.keys(DOWN, DOWN, STAR);
		Emulator.await("the editor", () -> Game.currentScreen == BoardPanel.getInstance() && BoardPanel.placing);
		// RIGHT moves the placement one tile right of the player, hence the expected column x /
		// TILE + 1: with x at 40 and TILE at 16, that is 2 + 1 = 3.
		Emulator.keys(RIGHT, FIRE);
		Emulator.await("the house built", () -> Game.currentScreen == ConstTable.instance && ConstTable.units.size() == 1 && ((Drawable) ConstTable.units.elementAt(0)).id != 0);
		Drawable house = (Drawable) ConstTable.units.elementAt(0);
		assertEquals(GameMidlet.localPlayer.x / BoardPanel.TILE + 1, house.coords[0]);
		assertEquals("house", SpriteRegistry.describe(house));
		Emulator.chooseInWorld(0);
		Emulator.await("the item list", () -> Game.currentScreen == Engine.instance && BattleManager.items.size() == 4);
		// The tree, the fourth item, is aimed at the same square, and right after the keys the
		// screen is still the editor.
		Emulator.keys(DOWN, DOWN, DOWN, STAR, RIGHT, FIRE);
		assertEquals(BoardPanel.getInstance(), Game.currentScreen);
		// Leaving the editor and going back through the menu to the item list, RIGHT switches to
		// the buildings' tab, tab 1.
		Emulator.keys(RIGHT_SOFT, LEFT_SOFT, FIRE, RIGHT);
		Emulator.await("the buildings' tab", () -> Engine.activeTab == 1 && Game.currentScreen == Engine.instance);
		Emulator.key(FIRE);
		Emulator.await("the house chosen on the map", () -> Game.currentScreen == ConstTable.instance && ConstTable.selected == house);
		// The chosen building's menu entry carries the local player's name.
		assertEquals(GameMidlet.localPlayer.playerName, ConstTable.menuEntry.label);
	}

	@Test
	public void z_exitLogsOut() throws Exception {
		// Entry 10 is exit, which must disconnect and show the login screen.
		Emulator.chooseInWorld(10);
		Emulator.await("the login screen", () -> Game.currentScreen == PlayerSession.instance && !NetworkConnection.getInstance().connected);
	}
}

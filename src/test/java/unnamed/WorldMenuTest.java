/*
 * Tests the world's menu with the program in the world as a guest. Tests run in name order and
 * share the server's item list: a uses the apple and drops the seed, leaving four items, which f
 * expects. Each test opens the menu entry with choose and waits for what it leads to. z logs out
 * and so comes last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import DucHuy.GameMidlet;

/** The world's menu on the left soft key, against the stand-in: its entries are, in order, the items, refresh, the password form, the two flags, the board game, the add-on's three menus, the bot, save and exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldMenuTest extends InWorld {
	static final int POUND = '#', STAR = '*';

	/**
	 * Joins each task's name and count, with a space between tasks and none at the end; apple with
	 * 3 and seed with 5 give "apple3 seed5".
	 */
	static String items() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < World.tasks.size(); i++) {
			Task task = (Task) World.tasks.elementAt(i);
			text.append(task.name).append(task.count).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void a_itemsAreUsedShownAndDroppedFromTheirList() throws Exception {
		choose(0);
		Emulator.await("the item list", () -> Game.currentScreen == ClientInfo.instance && items().equals("apple3 seed5 water2 house1 tree2"));
		// The bytes sent, counted before and after a one-second pause, must be equal: the list
		// must not ask the server again while it is shown.
		int sent = NetworkClient.getInstance().bytesSent;
		Emulator.pause(1000);
		assertEquals("no request while the list stands", sent, NetworkClient.getInstance().bytesSent);
		// FIRE uses the top item, taking the apple from 3 to 2.
		Emulator.key(FIRE);
		Emulator.await("the apple used", () -> items().equals("apple2 seed5 water2 house1 tree2"));
		// DOWN selects the seed, and the left soft key shows it in a dialog ending "seed 5".
		Emulator.keys(DOWN, LEFT_SOFT);
		Emulator.await("the seed shown", () -> Game.currentDialog != null && Game.currentDialog.text.endsWith("seed 5"));
		// Closes the dialog, then the pound key and the left soft key drop the seed from the list.
		Emulator.keys(RIGHT_SOFT, POUND, LEFT_SOFT);
		Emulator.await("the seed dropped", () -> items().equals("apple2 water2 house1 tree2") && Game.currentDialog == null);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("back in the world", () -> Game.currentScreen == GameEngine.instance);
	}

	@Test
	public void b_refreshSendsTheAreaAnew() throws Exception {
		// An x of -1 can only become 0 or more again once the area has been sent anew.
		GameMidlet.player.x = -1;
		choose(1);
		Emulator.await("the area anew", () -> Game.currentScreen == GameEngine.instance && GameMidlet.player.x >= 0);
	}

	@Test
	public void c_thePasswordFormNeedsBothFieldsAndChangesThePassword() throws Exception {
		choose(2);
		Emulator.await("the form", () -> Game.activeForm != null);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the missing field told", () -> Game.currentDialog != null && Game.activeForm != null);
		Emulator.key(RIGHT_SOFT);
		synchronized (Game.class) {
			// The form's two fields get the old password, from the saved login, and the new one.
			Game.pending[0].setText(LoginScreen.instance.savedPass);
			Game.pending[1].setText("7777");
		}
		Emulator.key(LEFT_SOFT);
		Emulator.await("the change told", () -> Game.activeForm == null && Game.currentDialog != null && Game.currentDialog.text.endsWith("changed."));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void d_theFlagsAreSetAfterTheirQuestion() throws Exception {
		// Entry 4 asks its question; the left soft key answers it, and the dialog must end with
		// the flags "false, true".
		choose(4);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the flags told", () -> Game.currentDialog != null && Game.currentDialog.text.endsWith("false, true"));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void e_saveKeepsTheOwnPlace() throws Exception {
		choose(10);
		// The saved string must be the player's place written as "x,y".
		Emulator.await("the place kept", () -> (GameMidlet.player.x + "," + GameMidlet.player.y).equals(GameUtils.loadString(GameUtils.text)));
	}

	@Test
	public void f_aBuildingIsPlacedOnAFreeSquareAndShownFromItsTab() throws Exception {
		choose(0);
		// Four items are left after the first test dropped the seed.
		Emulator.await("the item list", () -> Game.currentScreen == ClientInfo.instance && World.tasks.size() == 4);
		// Two DOWN presses reach the third item, the house, and the star key opens the placing
		// editor.
		Emulator.keys(DOWN, DOWN, STAR);
		Emulator.await("the editor", () -> Game.currentScreen == View.getInstance() && View.placing);
		// RIGHT then FIRE places the house; its column is the player's x divided by View.TILE with
		// integer division, plus one.
		Emulator.keys(RIGHT, FIRE);
		Emulator.await("the house built", () -> Game.currentScreen == GameEngine.instance && GameEngine.instance.units.size() == 1);
		Unit house = (Unit) GameEngine.instance.units.elementAt(0);
		assertEquals(GameMidlet.player.x / View.TILE + 1, house.position[0]);
		assertEquals("house", Catalog.getTemplate(house.templateId).name);
		choose(0);
		Emulator.await("the item list", () -> Game.currentScreen == ClientInfo.instance && World.tasks.size() == 4);
		// The same keys for the tree must leave the editor open instead of going back to the
		// world.
		Emulator.keys(DOWN, DOWN, DOWN, STAR, RIGHT, FIRE);
		assertEquals(View.getInstance(), Game.currentScreen);
		// These keys leave the editor and reach tab 1 of the item list.
		Emulator.keys(RIGHT_SOFT, LEFT_SOFT, FIRE, RIGHT);
		Emulator.await("the buildings' tab", () -> ClientInfo.activeTab == 1 && Game.currentScreen == ClientInfo.instance);
		Emulator.key(FIRE);
		// FIRE on the tab's entry must select on the map the very house placed earlier, owned by
		// the player.
		Emulator.await("the house chosen on the map", () -> Game.currentScreen == GameEngine.instance && GameEngine.selected == house);
		assertEquals(GameMidlet.player.name, GameEngine.owner.name);
	}

	@Test
	public void z_exitLogsOutFromTheScrolledListWithATap() throws Exception {
		// UP from the start of the menu scrolls to its end, where the exit entry is.
		Emulator.keys(LEFT_SOFT, UP);
		// Taps the middle of the last row, lineHeight + 4 high, above a 4-pixel margin; with
		// lineHeight 12 that is bottomY - 12.
		Emulator.tap(Game.screenWidth / 2, Game.bottomY - 4 - (ConfigValues.lineHeight + 4) / 2);
		Emulator.await("the login screen", () -> Game.currentScreen == LoginScreen.instance && !NetworkClient.getInstance().connected);
		assertNull(Game.currentDialog);
		// Logging out leaves no dialog and sets the status to 0.
		assertEquals(0, Session.status);
	}
}

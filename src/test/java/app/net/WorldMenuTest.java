/*
 * Drives the world's menu by entry index from a world that InWorld has already entered. The tests
 * run in name order, and each leaves the program where the next one expects it: items used, viewed
 * and dropped, a refresh, the flags question, leaving and entering an area again, placing a house
 * and selecting it from the buildings' tab, and last the exit, which logs out. items() writes the
 * whole inventory as one string so a wait can compare all of it at once.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.net.DucHuy.GameMidlet;

/** The world's menu on the left soft key, against the stand-in: its entries are, in order, the items, refresh, the two flags, the add-on's four (AddonTest), leaving the area and exit; the item list opens the editor that places a building, and its tab of the buildings shows one on the map. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldMenuTest extends InWorld {
	/**
	 * The pound and star keys, which the device hands the program as their character values.
	 */
	static final int POUND = '#', STAR = '*';

	/**
	 * Joins each item's definition label to its count, so apple with count 3 becomes apple3, with
	 * a space between items and the trailing space trimmed.
	 */
	static String items() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < World.items.size(); i++) {
			ItemCount item = (ItemCount) World.items.elementAt(i);
			text.append(DefinitionStore.get(item.id).label).append(item.count).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void a_itemsAreUsedShownAndDroppedFromTheirList() throws Exception {
		Emulator.chooseInWorld(0);
		Emulator.await("the item list", () -> GameEngine.currentScreen == Controller.getInstance() && items().equals("apple3 seed5 water2 house1 tree2"));
		// Fire on the first entry uses one apple: apple3 becomes apple2 and the other items stay
		// the same.
		Emulator.key(FIRE);
		Emulator.await("the apple used", () -> items().equals("apple2 seed5 water2 house1 tree2"));
		Emulator.keys(DOWN, LEFT_SOFT);
		Emulator.await("the seed's page", () -> GameEngine.popup != null && GameEngine.popup.text.equals("seed 5"));
		// Closes the seed's page, then pound and left soft drop the seed, and its whole entry
		// leaves the list.
		Emulator.keys(RIGHT_SOFT, POUND, LEFT_SOFT);
		Emulator.await("the seed dropped", () -> items().equals("apple2 water2 house1 tree2") && GameEngine.popup == null);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("back in the world's menu", () -> GameEngine.currentScreen == WorldScene.instance && GameEngine.menu != null);
		// Closes the world's menu, so the next test opens it fresh.
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void b_refreshSendsTheAreaAnew() throws Exception {
		// Set to -1 so the wait can pass only after the area sent again has set the player's
		// position.
		GameMidlet.player.x = -1;
		Emulator.chooseInWorld(1);
		Emulator.await("the area anew", () -> GameEngine.currentScreen == WorldScene.instance && GameMidlet.player.x >= 0);
	}

	@Test
	public void c_theFlagsAreSetAfterTheirQuestion() throws Exception {
		Emulator.chooseInWorld(3);
		Emulator.key(LEFT_SOFT);
		// The popup text ends with the two flag values, here false and then true.
		Emulator.await("the flags told", () -> GameEngine.popup != null && GameEngine.popup.text.endsWith("false, true"));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void d_leavingTheAreaReturnsToThePicker() throws Exception {
		Emulator.chooseInWorld(8);
		Emulator.await("the area picker", () -> GameEngine.currentScreen == MapScreen.instance);
		Emulator.key(FIRE);
		Emulator.await("the world", () -> GameEngine.currentScreen == WorldScene.instance);
	}

	@Test
	public void e_aBuildingIsPlacedOnAFreeSquareAndShownFromItsTab() throws Exception {
		Emulator.chooseInWorld(0);
		// Four items are left after the first test dropped the seed: apple, water, house and tree.
		Emulator.await("the item list", () -> GameEngine.currentScreen == Controller.getInstance() && World.items.size() == 4);
		// Two downs reach the house, the third entry, and star opens the placement editor.
		Emulator.keys(DOWN, DOWN, STAR);
		Emulator.await("the editor", () -> GameEngine.currentScreen == PlacementScreen.getInstance() && PlacementScreen.placing);
		Emulator.keys(RIGHT, FIRE);
		Emulator.await("the house built", () -> GameEngine.currentScreen == WorldScene.instance && WorldScene.units.size() == 1 && ((Sprite) WorldScene.units.elementAt(0)).id != 0);
		Sprite house = (Sprite) WorldScene.units.elementAt(0);
		// The house stands one tile to the right of the player's tile, so stats[0] equals player x
		// divided by tileSize, plus one.
		assertEquals(GameMidlet.player.x / GameState.tileSize + 1, house.stats[0]);
		assertEquals("house", DefinitionStore.get(house.defId).label);
		Emulator.chooseInWorld(0);
		Emulator.await("the item list", () -> GameEngine.currentScreen == Controller.getInstance() && World.items.size() == 4);
		// The same path for the tree, the fourth entry, with fire after one step right onto the
		// square the house now holds; the editor is still on show afterwards.
		Emulator.keys(DOWN, DOWN, DOWN, STAR, RIGHT, FIRE);
		assertEquals(PlacementScreen.getInstance(), GameEngine.currentScreen);
		// Leaves the editor, opens the list again, and right moves to tab 1, the buildings.
		Emulator.keys(RIGHT_SOFT, LEFT_SOFT, FIRE, RIGHT);
		Emulator.await("the buildings' tab", () -> Controller.activeTab == 1 && GameEngine.currentScreen == Controller.getInstance());
		Emulator.key(FIRE);
		// Fire on the tab's entry goes back to the world with the placed house selected, and the
		// menu item then shows the player's name.
		Emulator.await("the house chosen on the map", () -> GameEngine.currentScreen == WorldScene.instance && GameState.selectedObject == house);
		assertEquals(GameMidlet.player.name, Config.menuItem.displayText);
	}

	@Test
	public void z_exitLogsOut() throws Exception {
		// Entry 9, the last one, logs out, and the connection must be down once the login screen
		// shows.
		Emulator.chooseInWorld(9);
		Emulator.await("the login screen", () -> GameEngine.currentScreen == LoginScreen.instance && !ServerLink.getInstance().connected);
	}
}

/*
 * Drives the add-on's entries 6 to 9 of the world's menu, checking static flags in its classes,
 * with guestOnMap bringing a second ProtocolClient onto a map. Tests run in name order on one
 * session. Several tests set statics such as MenuController.levels and levelsConfig before
 * choosing an entry. Dialogs left open are closed with RIGHT_SOFT so the next choice starts from
 * the world.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import DucHuy.GameMidlet;
import device.ProtocolClient;

/** The add-on's menus and its bot from the world's menu (its entries 6 to 9), against the stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddonTest extends InWorld {

	/** Logs the second client in as a guest and takes it to the map; returns the place the server sends it. */
	private static ProtocolClient.Message guestOnMap(ProtocolClient other, int map) throws Exception {
		other.quickPlay();
		// The 50 message names the map, followed by -1 and two zero shorts; the -1 answer that
		// comes after it is returned.
		other.send(50, ProtocolClient.bytes((byte) map, (byte) -1, (short) 0, (short) 0));
		return other.await(-1);
	}

	@Test
	public void a_theMainMenuGoesToArea12AndHome() throws Exception {
		choose(6, 2);
		java.io.DataInputStream place = guestOnMap(new ProtocolClient(server.port()), 12).data();
		// The first 7 bytes are skipped; the next byte must be 1 and the int after it the local
		// player's id.
		place.skipBytes(7);
		assertEquals(1, place.readByte());
		assertEquals(GameMidlet.player.id, place.readInt());
		Emulator.await("the other on area 12", () -> GameEngine.instance.players.size() == 1);
		choose(6, 3);
		Emulator.await("the area grid", () -> Game.currentScreen == LevelMenuScreen.instance);
		Emulator.key(FIRE);
		Emulator.await("the world", () -> Game.currentScreen == GameEngine.instance);
	}

	@Test
	public void b_theOptionsStartTheRunnerThatHopsToAListedLevelToggleOptionsAAndBAndChooseATarget() throws Exception {
		ProtocolClient other = new ProtocolClient(server.port());
		guestOnMap(other, 7);
		MenuController.levels = new int[] {7}; // as the packaged settings would give them
		choose(6, 0, 0);
		// With 7 the only level listed, the second client, already on map 7, must receive a 54
		// message carrying the local player's id.
		assertEquals(GameMidlet.player.id, other.await(54).data().readInt());
		// The runner is stopped and the client closed before the option entries are tried, and the
		// pause lets any dialog from the stop appear.
		MenuController.running = false;
		other.close();
		Emulator.pause(1000);
		// Each RIGHT_SOFT closes one dialog until none is left.
		while (Game.currentDialog != null) {
			Emulator.key(RIGHT_SOFT);
		}
		choose(6, 0, 1);
		assertTrue(MenuController.optionAOn);
		Emulator.key(RIGHT_SOFT);
		choose(6, 0, 2);
		assertTrue(MenuController.optionBOn);
		Emulator.key(RIGHT_SOFT);
		MenuController.levelsConfig = "bat"; // as the packaged settings would give it
		// The index path ends in the first target of the list opened by the options' entry 3,
		// which the set must then contain.
		choose(6, 0, 3, 0);
		assertTrue(MenuController.selectedSet.contains("bat"));
	}

	@Test
	public void c_theNameMenuTogglesTakesTheAmountAndTheName() throws Exception {
		choose(7, 0);
		assertTrue(NameEntryAction.enabled);
		Emulator.key(RIGHT_SOFT);
		choose(7, 1);
		// The amount form opens holding 5, and the 2 typed after it gives 52.
		Emulator.await("the amount's form", () -> Game.popupCount == 1 && Game.form.field.text.equals("5"));
		Emulator.keys('2', LEFT_SOFT);
		assertEquals(52, NameEntryAction.amount);
		Emulator.keys(RIGHT_SOFT, RIGHT_SOFT);
		choose(7, 2);
		Display display = Display.getDisplay(GameMidlet.instance);
		Emulator.await("the name's text box", () -> display.getCurrent() instanceof TextBox);
		((TextBox) display.getCurrent()).setString("farmer");
		Emulator.command(Command.OK);
		Emulator.await("back on the canvas", () -> display.getCurrent() == Game.canvas && "farmer".equals(NameEntryAction.playerName));
		Emulator.keys(RIGHT_SOFT, RIGHT_SOFT);
	}

	@Test
	public void d_theNumberLimitTakesANumberAndRefusesAnEmptyField() throws Exception {
		choose(8);
		// The limit form opens holding 50, and the 7 typed after it gives 507.
		Emulator.await("the limit's form", () -> Game.popupCount == 1 && Game.form.field.text.equals("50"));
		Emulator.keys('7', LEFT_SOFT);
		assertEquals(507, NumberInputMenu.limit);
		choose(8);
		synchronized (Game.class) {
			// The field is emptied directly so the empty case is reached; the refusal must leave
			// the limit at 507.
			Game.form.field.setText("");
		}
		Emulator.key(LEFT_SOFT);
		Emulator.await("the refusal", () -> Game.currentDialog != null);
		assertEquals(507, NumberInputMenu.limit);
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void e_theBotRunsARoundOfTheFarmThatHarvestsGoesToBattleThenShowsItsLines() throws Exception {
		choose(9);
		// The farm counts as loaded once World.userId is the local player and two players are
		// listed.
		Emulator.await("the farm loaded", () -> World.userId == GameMidlet.player.id && World.players.size() == 2);
		// Fixed pauses give the bot time to move through the round before each state is awaited.
		Emulator.pause(14000);
		Emulator.await("the battle ground, where the own items are opened", () -> GameStatus.state == 110);
		Emulator.pause(5000);
		Emulator.await("the round done", () -> AutoPlayer.lastTick > 0 && GameStatus.state == 25);
		Point ripe = (Point) World.slots.elementAt(3);
		assertEquals(2, ripe.itemId);
		assertEquals(0, ripe.state);
		Emulator.await("its lines", () -> GameMidlet.player.bubble != null);
		while (Game.currentDialog != null) {
			Emulator.key(RIGHT_SOFT);
		}
		// Choosing 9 again is expected to stop the bot.
		choose(9);
		assertTrue(!AutoPlayer.running);
		choose(0);
		// Entry 0 is then expected to show a first task counting 4 after the harvest.
		Emulator.await("the harvested apple", () -> World.tasks.size() > 0 && ((Task) World.tasks.elementAt(0)).count == 4);
	}
}

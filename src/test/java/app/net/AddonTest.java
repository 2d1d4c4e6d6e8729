/*
 * Drives the add-on's entries of the world's menu for a guest that InWorld has already put in the
 * first area. A second ProtocolClient, logged in as another guest, shows what the server sees of
 * the own player's moves. The program and the server are shared by all the tests, so they run in
 * name order, and each test closes the popups it opens. Values that the add-on reads from its
 * config are set directly on GameMenu's static fields before their entry is picked.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.net.DucHuy.GameMidlet;
import device.ProtocolClient;

/** The add-on's menus and its bot from the world's menu (its entries 4 to 7), against the stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddonTest extends InWorld {
	/**
	 * Clears the flags that these tests use to stop the hunter and the watchdog, so neither loop
	 * is left running once the class is done.
	 */
	@AfterClass
	public static void stopRunners() {
		GameMenu.running = GameWatchdog.running = false;
	}

	/** Logs the second client in as a guest and takes it to the map; returns the place the server sends it. */
	private static ProtocolClient.Message guestOnMap(ProtocolClient other, int map) throws Exception {
		other.quickPlay();
		// Message 50 asks to go to the map. The map id is cast to one byte, so ids above 127 would
		// wrap to negative values.
		other.send(50, ProtocolClient.bytes((byte) map, (byte) -1, (short) 0, (short) 0));
		return other.await(-1);
	}

	@Test
	public void a_theHuntersMenuGoesToArea12AndHome() throws Exception {
		Emulator.chooseInWorld(4, 2);
		java.io.DataInputStream place = guestOnMap(new ProtocolClient(server.port()), 12).data();
		// Past its first seven bytes the message holds a byte 1 and then the own player's id. This
		// shows the own player already stood on area 12 when the guest arrived.
		place.skipBytes(7);
		assertEquals(1, place.readByte());
		assertEquals(GameMidlet.player.id, place.readInt());
		Emulator.await("the other on area 12", () -> GameState.objects.size() == 1);
		// Entry 4, sub-entry 3 leads home through the area picker. FIRE there enters the first
		// area again.
		Emulator.chooseInWorld(4, 3);
		Emulator.await("the area picker", () -> GameEngine.currentScreen == MapScreen.instance);
		Emulator.key(FIRE);
		Emulator.await("the world", () -> GameEngine.currentScreen == WorldScene.instance);
	}

	@Test
	public void b_theSettingsStartTheHunterThatHopsToAListedAreaToggleAutoBuyAndTheCounterAndChooseATarget() throws Exception {
		ProtocolClient other = new ProtocolClient(server.port());
		guestOnMap(other, 7);
		// Making area 7 the only listed area means the hunter's hop can only land where the guest
		// waits. The guest sees that hop as message 54 carrying the own player's id.
		GameMenu.levels = new int[] {7}; // as the hidden add-on config would give them
		Emulator.chooseInWorld(4, 0, 0);
		assertEquals(GameMidlet.player.id, other.await(54).data().readInt());
		// Holding the GameEngine.class lock, which the emulator's await also takes, keeps the two
		// toggles back to back, so the hunter is stopped and started again at once.
		synchronized (GameEngine.class) {
			new GameMenu(2).execute(); // off and on again at once, as two quick picks of the entry
			new GameMenu(2).execute();
		}
		Emulator.pause(500);
		// Counts the live threads with GameMenu.run on their stack. A second toggle that started a
		// new loop while the first was still running would make this 2.
		assertEquals("one hunter", 1, Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
			.anyMatch(step -> step.getClassName().equals("app.net.GameMenu") && step.getMethodName().equals("run"))).count());
		GameMenu.running = false;
		other.close();
		Emulator.pause(1000);
		while (GameEngine.popup != null) {
			Emulator.key(RIGHT_SOFT);
		}
		// Sub-entries 1 and 2 of the settings switch autoBuy and showCounter. The right soft key
		// closes what each pick leaves open before the next one.
		Emulator.chooseInWorld(4, 0, 1);
		assertTrue(GameMenu.autoBuy);
		Emulator.key(RIGHT_SOFT);
		Emulator.chooseInWorld(4, 0, 2);
		assertTrue(GameMenu.showCounter);
		Emulator.key(RIGHT_SOFT);
		GameMenu.savedList = "bat"; // as the hidden add-on config would give it
		Emulator.chooseInWorld(4, 0, 3, 0);
		assertTrue(GameMenu.selected.contains("bat"));
	}

	@Test
	public void c_theOptionsToggleTakeTheNumberAndTheTitle() throws Exception {
		Emulator.chooseInWorld(5, 0);
		assertTrue(OptionsScreen.enabled);
		Emulator.chooseInWorld(5, 1);
		Emulator.await("the number's form", () -> GameEngine.popupCount == 1 && GameEngine.inputBox.field.text.equals("5"));
		// The form opens holding "5", so typing 2 and confirming with the left soft key gives 52.
		Emulator.keys('2', LEFT_SOFT);
		assertEquals(52, OptionsScreen.value);
		Emulator.key(RIGHT_SOFT);
		Emulator.chooseInWorld(5, 2);
		// The title entry leaves the canvas for an LCDUI TextBox. Its text is set there and taken
		// with the OK command, which brings the canvas back.
		Display display = Display.getDisplay(GameMidlet.instance);
		Emulator.await("the title's text box", () -> display.getCurrent() instanceof TextBox);
		((TextBox) display.getCurrent()).setString("farmer");
		Emulator.command(Command.OK);
		Emulator.await("back on the canvas", () -> display.getCurrent() == GameEngine.canvas && "farmer".equals(OptionsScreen.title));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void d_theLimitTakesANumberAndRefusesAnEmptyField() throws Exception {
		Emulator.chooseInWorld(6);
		Emulator.await("the limit's form", () -> GameEngine.popupCount == 1 && GameEngine.inputBox.field.text.equals("50"));
		// The form opens on "50", so the typed 7 makes 507.
		Emulator.keys('7', LEFT_SOFT);
		assertEquals(507, CountLimitOption.limit);
		Emulator.chooseInWorld(6);
		synchronized (GameEngine.class) {
			// The field is emptied directly, under the lock, because key presses only add to it.
			// The refusal that follows must leave the limit at 507.
			GameEngine.inputBox.field.setText("");
		}
		Emulator.key(LEFT_SOFT);
		Emulator.await("the refusal", () -> GameEngine.popup != null);
		assertEquals(507, CountLimitOption.limit);
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void e_theWatchdogRunsARoundOfTheFarmThatHarvestsGoesToBattleThenShowsItsLines() throws Exception {
		Emulator.chooseInWorld(7);
		// Waits for the watchdog to load the own farm with its two entities. The round then
		// reaches the battle ground (status 110) and ends on status 25 with lastActivityTime set.
		Emulator.await("the farm loaded", () -> Timer.playerId == GameMidlet.player.id && Timer.entities.size() == 2);
		Emulator.pause(14000);
		Emulator.await("the battle ground, where the own items are opened", () -> GameStatus.status == 110);
		Emulator.pause(5000);
		Emulator.await("the round done", () -> GameWatchdog.lastActivityTime > 0 && GameStatus.status == 25);
		// The fourth unit was ripe. After the harvest its pendingId is 2 and its state is back to
		// 0.
		Unit ripe = (Unit) Timer.units.elementAt(3);
		assertEquals(2, ripe.pendingId);
		assertEquals(0, ripe.state);
		Emulator.await("its lines", () -> GameMidlet.player.bubble != null);
		while (GameEngine.popup != null) {
			Emulator.key(RIGHT_SOFT);
		}
		// Picking entry 7 again stops the watchdog. Entry 0 then lists the store, where the
		// harvested apple counts 4.
		Emulator.chooseInWorld(7);
		assertTrue(!GameWatchdog.running);
		Emulator.chooseInWorld(0);
		Emulator.await("the harvested apple", () -> World.items.size() > 0 && ((ItemCount) World.items.elementAt(0)).count == 4);
	}
}

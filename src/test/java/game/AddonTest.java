/*
 * Works the add-on's menus, reached through the world's menu, against a local game server in name
 * order. The tests cover the trip to area 12 and home, the runner with its toggles and target
 * list, the sound, amount and name options, the number limit, a round of the bot, and an empty
 * level list. Second clients from ProtocolClient wait in the target areas so the program's arrival
 * can be seen. Some settings are written straight onto GameMenu before their menus run, and the
 * runners are switched off once the class is done.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import device.ProtocolClient;
import game.DucHuy.GameMidlet;

/** The add-on's menus and its bot from the world's menu (its entries 5 to 8), against the stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddonTest extends InWorld {
	@AfterClass
	public static void stopRunners() {
		GameMenu.running = AutoPlayer.running = false;
	}

	/** Logs the second client in as a guest and takes it to the map; returns the place the server sends it. */
	private static ProtocolClient.Message guestOnMap(ProtocolClient other, int map) throws Exception {
		other.quickPlay();
		// Command 50 carries the map byte, -1 and two zero shorts, and its answer -1 is the place
		// the guest lands.
		other.send(50, ProtocolClient.bytes((byte) map, (byte) -1, (short) 0, (short) 0));
		return other.await(-1);
	}

	@Test
	public void a_theMainMenuGoesToArea12AndHome() throws Exception {
		Emulator.chooseInWorld(5, 2);
		java.io.DataInputStream place = guestOnMap(new ProtocolClient(server.port()), 12).data();
		// The byte after the first seven must be 1, and the program's player id follows it.
		place.skipBytes(7);
		assertEquals(1, place.readByte());
		assertEquals(GameMidlet.localPlayer.id, place.readInt());
		// The other guest then shows as the one object the program lists in area 12.
		Emulator.await("the other on area 12", () -> DisplayMetrics.objects.size() == 1);
		// Main-menu entry 3 goes back to the area grid, and fire enters the world again.
		Emulator.chooseInWorld(5, 3);
		Emulator.await("the area grid", () -> Game.currentScreen == Screen.instance);
		Emulator.key(FIRE);
		Emulator.await("the world", () -> Game.currentScreen == ConstTable.instance);
	}

	@Test
	public void b_theOptionsStartTheRunnerThatHopsToAListedLevelToggleAutoPlayAndBattleAndChooseATarget() throws Exception {
		ProtocolClient other = new ProtocolClient(server.port());
		guestOnMap(other, 7);
		// Level 7 is where the second guest waits, so the runner's hop there reaches it as command
		// 54 with the player's id.
		GameMenu.levelIds = new int[] {7}; // as the packaged settings would give them
		Emulator.chooseInWorld(5, 0, 0);
		assertEquals(GameMidlet.localPlayer.id, other.await(54).data().readInt());
		// The runner is stopped and the client closed, and then each right soft closes one dialog
		// that is left until none remain.
		GameMenu.running = false;
		other.close();
		Emulator.pause(1000);
		while (Game.activeDialog != null) {
			Emulator.key(RIGHT_SOFT);
		}
		Emulator.chooseInWorld(5, 0, 1);
		// Option entries 1 and 2 switch their flags on, and right soft closes what each one leaves
		// open.
		assertTrue(GameMenu.autoPlay);
		Emulator.key(RIGHT_SOFT);
		Emulator.chooseInWorld(5, 0, 2);
		assertTrue(GameMenu.autoBattle);
		Emulator.key(RIGHT_SOFT);
		GameMenu.levelData = "bat"; // as the packaged settings would give it
		// Entry 3 opens the target list built from levelData, and its first entry adds bat to the
		// chosen items.
		Emulator.chooseInWorld(5, 0, 3, 0);
		assertTrue(GameMenu.selectedItems.contains("bat"));
	}

	@Test
	public void c_theOptionsToggleTheSoundTakeTheAmountAndTheName() throws Exception {
		Emulator.chooseInWorld(6, 0);
		assertTrue(Flags.soundOn);
		Emulator.chooseInWorld(6, 1);
		// The amount form opens holding 5, and typing 2 appends to it, so left soft stores 52.
		Emulator.await("the amount's form", () -> Game.dialogCount == 1 && Game.inputDialog.input.text.equals("5"));
		Emulator.keys('2', LEFT_SOFT);
		assertEquals(52, Flags.amount);
		Emulator.key(RIGHT_SOFT);
		Emulator.chooseInWorld(6, 2);
		Display display = Display.getDisplay(GameMidlet.instance);
		Emulator.await("the name's text box", () -> display.getCurrent() instanceof TextBox);
		((TextBox) display.getCurrent()).setString("farmer");
		Emulator.command(Command.OK);
		Emulator.await("back on the canvas", () -> display.getCurrent() == Game.canvas && "farmer".equals(Flags.playerName));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void d_theNumberLimitTakesANumberAndRefusesAnEmptyField() throws Exception {
		Emulator.chooseInWorld(7);
		// The limit form starts at 50, and 7 appended to it gives 507.
		Emulator.await("the limit's form", () -> Game.dialogCount == 1 && Game.inputDialog.input.text.equals("50"));
		Emulator.keys('7', LEFT_SOFT);
		assertEquals(507, VolumeSettingAction.volume);
		Emulator.chooseInWorld(7);
		synchronized (Game.class) {
			// The field is emptied under the lock, and left soft on the empty field brings up a
			// refusal while the limit stays at 507.
			Game.inputDialog.input.setText("");
		}
		Emulator.key(LEFT_SOFT);
		Emulator.await("the refusal", () -> Game.activeDialog != null);
		assertEquals(507, VolumeSettingAction.volume);
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void e_theBotRunsARoundOfTheFarmThatHarvestsGoesToBattleThenShowsItsLines() throws Exception {
		Emulator.chooseInWorld(8);
		// The farm counts as loaded once its owner is the program's player and it lists two
		// orders.
		Emulator.await("the farm loaded", () -> PlayerData.ownerId == GameMidlet.localPlayer.id && PlayerData.orders.size() == 2);
		// Fixed sleeps let the bot's round reach the battle ground, scene 110, and end back on
		// scene 25 before each wait starts its limit.
		Emulator.pause(14000);
		Emulator.await("the battle ground, where the own items are opened", () -> DisplayMetrics.sceneId == 110);
		Emulator.pause(5000);
		Emulator.await("the round done", () -> AutoPlayer.lastActionTime > 0 && DisplayMetrics.sceneId == 25);
		// The fourth unit has been harvested, which leaves item 2 in state 0.
		Unit ripe = (Unit) PlayerData.units.elementAt(3);
		assertEquals(2, ripe.itemId);
		assertEquals(0, ripe.state);
		Emulator.await("its lines", () -> GameMidlet.localPlayer.bubble != null);
		while (Game.activeDialog != null) {
			Emulator.key(RIGHT_SOFT);
		}
		// Entry 8 chosen again stops the bot.
		Emulator.chooseInWorld(8);
		assertTrue(!AutoPlayer.running);
		Emulator.chooseInWorld(0);
		// The harvested apple shows as the first item, at level 4.
		Emulator.await("the harvested apple", () -> BattleManager.items.size() > 0 && ((Troop) BattleManager.items.elementAt(0)).level == 4);
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void f_aKeyOnTheEmptyLevelListMovesNothingAndTheBackKeyClosesIt() throws Exception {
		Emulator.chooseInWorld(5, 1);
		Emulator.await("the level list, empty without its settings", () -> Game.activeMenu != null);
		// Down and fire change nothing on the empty list, and right soft closes it.
		Emulator.keys(DOWN, FIRE, RIGHT_SOFT);
		Emulator.await("the list closed", () -> Game.activeMenu == null);
	}
}

package game;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import game.DucHuy.GameMidlet;
import server.GameServer;

/** The world's menu on the left soft key, against the stand-in: its entries are, in order, the items, refresh, the two flags, the add-on's menu, its options, the bot, leaving the area and exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldMenuTest {
	static final int DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, POUND = '#';
	static GameServer server;

	@BeforeClass
	public static void enterWorld() throws Exception {
		server = Emulator.serve();
		Emulator.startAsGuest(true);
	}

	@AfterClass
	public static void closeServer() throws Exception {
		server.close();
	}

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
		Emulator.key(FIRE);
		Emulator.await("the apple used", () -> items().equals("apple2 seed5 water2 house1 tree2"));
		Emulator.keys(DOWN, LEFT_SOFT);
		Emulator.await("the seed shown", () -> Game.activeDialog != null && Game.activeDialog.text.endsWith("seed 5"));
		Emulator.keys(RIGHT_SOFT, POUND, LEFT_SOFT);
		Emulator.await("the seed dropped", () -> items().equals("apple2 water2 house1 tree2") && Game.activeDialog == null);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("back in the world", () -> Game.currentScreen == ConstTable.instance);
	}

	@Test
	public void b_refreshSendsTheAreaAnew() throws Exception {
		GameMidlet.localPlayer.x = -1;
		Emulator.chooseInWorld(1);
		Emulator.await("the area anew", () -> Game.currentScreen == ConstTable.instance && GameMidlet.localPlayer.x >= 0);
	}

	@Test
	public void c_theFlagsAreSetAfterTheirQuestion() throws Exception {
		Emulator.chooseInWorld(3);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the flags told", () -> Game.activeDialog != null && Game.activeDialog.text.endsWith("false, true"));
		Emulator.key(RIGHT_SOFT);
	}

	@Test
	public void z_exitLogsOut() throws Exception {
		Emulator.chooseInWorld(8);
		Emulator.await("the login screen", () -> Game.currentScreen == PlayerSession.instance && !NetworkConnection.getInstance().connected);
	}
}

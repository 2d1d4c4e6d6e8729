/*
 * Drives the emulated game client against the in-process server, with a second protocol client
 * standing in as another player in the same world. The tests run in name order because each one
 * starts from the screen the previous one left: entering an area, moving, the menu, chat, then
 * leaving and logging out. The other client's messages are checked against the server's relays,
 * and the emulated client's state is polled until the expected change shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import DucHuy.GameMidlet;
import device.ProtocolClient;
import server.GameServer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {
	static final int DOWN = -2, UP = -1, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;
	static ProtocolClient other;
	static int otherId;

	@BeforeClass
	public static void start() throws Exception {
		server = Emulator.serve();
		Emulator.startAsGuest(false);
		other = new ProtocolClient(server.port());
		// The other player's id, used to find it among the world's players and as the sender field
		// of relayed messages.
		otherId = other.quickPlay().data().readInt();
	}

	@AfterClass
	public static void stop() throws Exception {
		other.close();
		server.close();
	}

	@Test
	public void a_choosingAnAreaEntersItsWorldWithItsPlayers() throws Exception {
		// The other enters the world first and awaits its reply. Only then does the emulated
		// player's entry list it among the players already there; otherwise the player count below
		// would be 0.
		other.send(-1, new byte[] {3});
		other.await(-1);
		Emulator.key(FIRE);
		Emulator.await("the world", () -> Game.currentScreen == GameEngine.instance && GameEngine.instance != null);
		assertEquals(0, GameEngine.gameMode);
		assertEquals(1, GameEngine.getInstance().players.size());
		assertEquals(otherId, ((Avatar) GameEngine.getInstance().players.elementAt(0)).id);
		assertTrue(GameScreen.showClock);
		// The emulated player's entry reaches the other as a move (54) that starts with its id.
		assertEquals(GameMidlet.player.id, other.await(54).data().readInt());
	}

	@Test
	public void b_movesGoToTheOthersAndComeBack() throws Exception {
		int x = GameMidlet.player.x;
		Emulator.key(RIGHT);
		DataInputStream move = other.await(54).data();
		assertEquals(GameMidlet.player.id, move.readInt());
		move.readUTF();
		// One RIGHT press moves the player 4 to the right; from x = 40 the sent x is 44.
		assertEquals(x + 4, move.readShort());
		// The server reads only the two shorts, 200 and 120. It relays them to the emulated
		// client, and the trailing byte and short are never read.
		other.send(54, ProtocolClient.bytes((short) 200, (short) 120, (byte) 0, (short) 0));
		Avatar avatar = (Avatar) GameEngine.getInstance().players.elementAt(0);
		Emulator.await("the other's move", () -> avatar.x == 200 && avatar.y == 120);
	}

	@Test
	public void bb_keysTakenByTheMenuDoNotWalk() throws Exception {
		int x = GameMidlet.player.x, y = GameMidlet.player.y;
		Emulator.keys(LEFT_SOFT, DOWN, DOWN, DOWN, RIGHT_SOFT);
		Emulator.await("the menu closed", () -> Game.currentMenu == null);
		assertEquals(x, GameMidlet.player.x);
		assertEquals(y, GameMidlet.player.y);
	}

	@Test
	public void c_chatComesBackOverTheSpeaker() throws Exception {
		// Two presses of key 4 give the letter h, which the chat below must carry.
		Emulator.keys('4', '4');
		Emulator.await("the chat line", () -> CommandScreen.pending);
		Emulator.key(RIGHT_SOFT);
		DataInputStream chat = other.await(77).data();
		assertEquals(GameMidlet.player.id, chat.readInt());
		assertEquals("h", chat.readUTF());
		// The server relays chat to everyone on the map, sender included, so the player's own
		// bubble comes back from it.
		Emulator.await("the own bubble", () -> GameMidlet.player.bubble != null && !CommandScreen.pending);
		other.send(77, ProtocolClient.bytes("hello"));
		Avatar avatar = (Avatar) GameEngine.getInstance().players.elementAt(0);
		Emulator.await("the other's bubble", () -> avatar.bubble != null && avatar.bubble.lines[0].equals("hello"));
	}

	@Test
	public void d_leavingTheAreaReturnsToTheGridWhoseExtraEntryShowsItsPanelAndBackLogsOut() throws Exception {
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the area grid", () -> Game.currentScreen == LevelMenuScreen.instance);
		// Leaving the area tells the other with a 56 whose payload is the leaver's id.
		assertEquals(GameMidlet.player.id, other.await(56).data().readInt());
		Emulator.keys(DOWN, FIRE);
		Emulator.await("the extra entry's panel", () -> Game.currentPopup != null && Game.currentPopup == ConfirmDialog.activePopup);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the panel confirmed", () -> Game.currentPopup == null);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the login screen", () -> Game.currentScreen == LoginScreen.instance && !NetworkClient.getInstance().connected);
	}
}

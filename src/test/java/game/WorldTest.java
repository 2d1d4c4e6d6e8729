/*
 * Plays the world with a second client, a ProtocolClient logged into the same GameServer by quick
 * play, and checks what each side sees. Tests run in name order on one session: a_ enters the
 * area, b_ and c_ exchange a move and a chat through the server, and d_ leaves and logs out.
 * Messages are matched by their numbers -1, 54, 77 and 56.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import device.ProtocolClient;
import game.DucHuy.GameMidlet;
import server.GameServer;

/** The area grid and the world it opens, with a second player of the stand-in's in the same area. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {
	static final int DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;
	static ProtocolClient other;
	static int otherId;

	@BeforeClass
	public static void start() throws Exception {
		server = Emulator.serve();
		Emulator.startAsGuest(false);
		other = new ProtocolClient(server.port());
		// The first int of the quick-play answer is the second player's id, later compared with
		// the id of the only other object in the world.
		otherId = other.quickPlay().data().readInt();
	}

	@AfterClass
	public static void stop() throws Exception {
		other.close();
		server.close();
	}

	static Player otherPlayer() {
		// The second client is expected to be the only other object, so it sits at index 0.
		return (Player) DisplayMetrics.objects.elementAt(0);
	}

	@Test
	public void a_choosingAnAreaEntersItsWorldWithItsPlayers() throws Exception {
		// The second client sends its -1 message and waits for the answer before the local player
		// enters, so it is already in the area when the world loads.
		other.send(-1, new byte[] {3});
		other.await(-1);
		Emulator.key(FIRE);
		Emulator.await("the world", () -> Game.currentScreen == ConstTable.instance && ConstTable.instance != null);
		assertEquals(0, ConstTable.mode);
		assertEquals(1, DisplayMetrics.objects.size());
		assertEquals(otherId, otherPlayer().id);
		assertTrue(HudScreen.showClock);
		// The entry also reaches the second client as a 54 message that starts with the local
		// player's id.
		assertEquals(GameMidlet.localPlayer.id, other.await(54).data().readInt());
	}

	@Test
	public void b_movesGoToTheOthersAndComeBack() throws Exception {
		int x = GameMidlet.localPlayer.x;
		Emulator.key(RIGHT);
		DataInputStream move = other.await(54).data();
		assertEquals(GameMidlet.localPlayer.id, move.readInt());
		// The UTF string between the id and x is read only to skip it.
		move.readUTF();
		// One RIGHT press moves the player 4 units, so an x of 100 is sent as 104.
		assertEquals(x + 4, move.readShort());
		// The reply carries x 200 and y 120, followed by a zero byte and a zero short.
		other.send(54, ProtocolClient.bytes((short) 200, (short) 120, (byte) 0, (short) 0));
		Emulator.await("the other's move", () -> otherPlayer().x == 200 && otherPlayer().y == 120);
	}

	@Test
	public void c_chatComesBackOverTheSpeaker() throws Exception {
		// Pressing 4 twice types h and opens the chat line.
		Emulator.keys('4', '4');
		Emulator.await("the chat line", () -> MainMenu.pending);
		assertTrue("the chat line stands over the soft-key bar", MainMenu.getInstance().menu.posY > Game.bottomY / 2);
		Emulator.key(RIGHT_SOFT);
		DataInputStream chat = other.await(77).data();
		assertEquals(GameMidlet.localPlayer.id, chat.readInt());
		assertEquals("h", chat.readUTF());
		Emulator.await("the own bubble", () -> GameMidlet.localPlayer.bubble != null && !MainMenu.pending);
		other.send(77, ProtocolClient.bytes("hello"));
		Emulator.await("the other's bubble", () -> otherPlayer().bubble != null && otherPlayer().bubble.lines[0].equals("hello"));
	}

	@Test
	public void d_leavingTheAreaReturnsToTheGridWhoseExtraEntryShowsItsPanelAndBackLogsOut() throws Exception {
		// RIGHT_SOFT leaves the area, and the second client then gets a 56 message with the local
		// player's id.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the area grid", () -> Game.currentScreen == Screen.instance);
		assertEquals(GameMidlet.localPlayer.id, other.await(56).data().readInt());
		// DOWN then FIRE take the grid's entry below the first, whose panel must open and then
		// close on LEFT_SOFT.
		Emulator.keys(DOWN, FIRE);
		Emulator.await("the extra entry's panel", () -> Game.activePopup != null);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the panel closed", () -> Game.activePopup == null);
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the login screen", () -> Game.currentScreen == PlayerSession.instance && !NetworkConnection.getInstance().connected);
	}
}

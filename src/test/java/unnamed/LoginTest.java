/*
 * Tests logging in against two local servers and one address where none is expected. They are
 * listed in the Servers property in that order, so entries 0, 1 and 2 of the server list match
 * them. Before each test the client logs out if connected, the dialogs close, the saved login and
 * the fields are emptied, server index 0 is chosen again and the login screen is entered.
 * enterLogin fills the box and takes the login entry, and logIn also picks the server. The tests
 * cover guest quick play, registration and remembered login, a taken name, the server choice, an
 * unreachable server, an empty name and a server's own registration form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

public class LoginTest {
	static final int DOWN = -2, UP = -1, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;
	static GameServer other;
	static LoginScreen login;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server take a free port, which port() then reads back for the Servers
		// list.
		server = new GameServer(0).start();
		other = new GameServer(0).start();
		// The order sets the list indexes: 0 is server, 1 is other, and 2 is loopback port 1,
		// which the unreachable-server test relies on.
		Emulator.properties.setProperty("Servers", "127.0.0.1:" + server.port() + ",127.0.0.1:" + other.port() + ",127.0.0.1:1");
		login = Emulator.startAtLogin();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.close();
		other.close();
	}

	/** Logged out, on the login menu of a first start. */
	@Before
	public void loggedOut() throws Exception {
		synchronized (Game.class) {
			// GameEngine.logout runs only while connected, so a test that never logged in leaves
			// nothing to close.
			if (NetworkClient.getInstance().connected) {
				GameEngine.logout();
			}
			Game.closeDialogs();
			ServerSelect.serverIndex = 0;
			// Empties the saved login so that no test starts with a login remembered by another.
			login.savedName = login.savedPass = "";
			login.setNickname("");
			login.nameField.setText("");
			login.passwordField.setText("");
			Game.autoSelect = true;
			login.enter();
		}
	}

	/** Types the name and the password into the login box and takes the menu's first entry, the login. */
	static void enterLogin(String name, String password) throws Exception {
		// DOWN then the right soft key opens the login box from the menu.
		Emulator.keys(DOWN, RIGHT_SOFT);
		Emulator.await("the login box", () -> !LoginScreen.menuActive);
		synchronized (Game.class) {
			// The fields are set directly under the Game.class lock instead of being typed.
			login.nameField.setText(name);
			login.passwordField.setText(password);
		}
		// The right soft key in the box goes back to the menu, and the second press takes its
		// first entry, the login.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the menu again", () -> LoginScreen.menuActive);
		Emulator.key(RIGHT_SOFT);
	}

	/** The login on the server of the index. */
	static void logIn(String name, String password, int server) throws Exception {
		enterLogin(name, password);
		Emulator.await("the server list", () -> Game.currentMenu != null);
		Emulator.choose(server);
	}

	@Test
	public void quickPlayLogsInAsANewGuestAndKeepsIt() throws Exception {
		assertFalse(NetworkClient.getInstance().connected);
		// With nothing typed, the right soft key on the login menu plays as a new guest.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the area grid", () -> Game.currentScreen == LevelMenuScreen.instance && LevelMenuScreen.instance != null);
		assertTrue(NetworkClient.getInstance().connected && Game.session.active);
		// The guest name is kept as the saved name, and the program notes it is in guest mode.
		assertTrue(login.savedName.startsWith("guest"));
		assertTrue(LoginScreen.offline);
	}

	@Test
	public void aRegisteredAccountLogsInAndIsRememberedAndAWrongPasswordIsRefused() throws Exception {
		Emulator.register(login, "Ann", "Pw", "Pw");
		// FIRE sends the registration; the next wait ends on the dialog that is no longer waiting
		// for the server.
		Emulator.key(FIRE);
		Emulator.await("the server's answer", () -> Game.currentDialog != null && !Game.currentDialog.waiting);
		Emulator.key(RIGHT_SOFT);
		loggedOut();
		// Logs in with the name in lower case; the wrong password must be refused, and the screen
		// must stay on login.
		logIn("ann", "wrong", 0);
		Emulator.await("the refusal", () -> Game.currentDialog != null && Game.currentDialog.text.startsWith("Wrong password"));
		assertTrue(Game.currentScreen == login);
		loggedOut();
		logIn("ann", "Pw", 0);
		Emulator.await("the area grid", () -> Game.currentScreen == LevelMenuScreen.instance && LevelMenuScreen.instance != null);
		// The nickname taken on login is the lower-case name.
		assertEquals("ann", login.nickname);
		synchronized (Game.class) {
			login.nameField.setText("");
			login.passwordField.setText("");
			// Entering the splash again acts as a new start; the fields must then be refilled from
			// the saved login.
			SplashScreen.getInstance().enter();
		}
		Emulator.await("the remembered login at the next start", () -> Game.currentScreen == login
			&& login.nameField.text.equals("ann") && login.passwordField.text.equals("Pw"));
	}

	@Test
	public void aTakenNameIsRefusedAtRegistration() throws Exception {
		Emulator.register(login, "bob", "pw", "pw");
		Emulator.key(FIRE);
		// The first registration of bob must succeed with a message containing "made".
		Emulator.await("made", () -> Game.currentDialog != null && Game.currentDialog.text.contains("made"));
		synchronized (Game.class) {
			Game.closeDialogs();
			// Runs the login screen's command 51 while its fields still hold bob; the answer must
			// say the name is taken.
			login.onCommand(51, 0);
		}
		Emulator.await("taken", () -> Game.currentDialog != null && Game.currentDialog.text.contains("taken"));
	}

	@Test
	public void theServerListConnectsToTheServerChosen() throws Exception {
		// Index 1 is the other server, which has no account named nobody, so its answer proves
		// where the login went.
		logIn("nobody", "pw", 1);
		Emulator.await("the other server's answer", () -> Game.currentDialog != null && Game.currentDialog.text.contains("no account"));
		assertEquals(1, ServerSelect.serverIndex);
		// The chosen server's tag ends with the other server's port.
		assertTrue(ServerSelect.serverTag.endsWith(":" + other.port()));
	}

	@Test
	public void aServerThatCantBeReachedIsTold() throws Exception {
		logIn("ann", "pw", 2);
		Emulator.await("the message box", () -> Game.currentDialog != null && !Game.currentDialog.waiting);
		// After the message, the client must neither be connected nor still trying to connect.
		assertFalse(NetworkClient.getInstance().connected || NetworkConnector.connecting);
	}

	@Test
	public void anEmptyNameSendsNothing() throws Exception {
		enterLogin("", "pw");
		// Gives any sending time to start; no server list must have opened and the login menu must
		// still be shown.
		Emulator.pause(500);
		assertTrue(Game.currentMenu == null && LoginScreen.menuActive);
		assertFalse(NetworkClient.getInstance().connected || NetworkConnector.connecting);
	}

	@Test
	public void theServersOptionsOpenItsRegistrationFormWithItsOwnChecks() throws Exception {
		Emulator.keys(LEFT_SOFT, DOWN, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
		Emulator.await("the server's options", () -> Game.currentScreen == ServerInfo.instance && ServerInfo.instance != null);
		// Pixels of the options screen are taken before the form opens, so the form's drawing can
		// be told from them.
		int[] options = screen();
		Emulator.key(LEFT_SOFT);
		Emulator.await("the registration form", () -> Game.activeForm != null);
		assertFalse("the form is drawn", java.util.Arrays.equals(options, screen()));
		// One key in each of the three fields, the third different from the second; sending must
		// be refused while the form stays open.
		Emulator.keys('5', DOWN, '6', DOWN, '7', LEFT_SOFT);
		Emulator.await("the mismatch refused", () -> Game.currentDialog != null && Game.activeForm != null);
		// Closes the refusal, moves back and types 6 into the confirmation; the pause fixes the
		// letter before the form is sent again.
		Emulator.keys(RIGHT_SOFT, FIRE, '6');
		Emulator.pause(1100);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the account made", () -> Game.activeForm == null && Game.currentDialog != null && Game.currentDialog.text.contains("account j "));
	}

	/**
	 * Paints the current screen into an off-screen image and returns all its pixels row by row,
	 * with screenWidth as the scan length.
	 */
	private static int[] screen() {
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(Game.screenWidth, Game.screenHeight);
		Game.currentScreen.paint(image.getGraphics());
		int[] pixels = new int[Game.screenWidth * Game.screenHeight];
		image.getRGB(pixels, 0, Game.screenWidth, 0, 0, Game.screenWidth, Game.screenHeight);
		return pixels;
	}
}

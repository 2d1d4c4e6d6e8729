/*
 * Logs in against two local GameServer instances and a third listed address, on port 1, that
 * nothing answers. The Servers property lists them in that order, so indexes 0, 1 and 2 of the
 * server list pick them. Before each test any connection is logged out, the saved user id, session
 * key and nickname are cleared, and the login screen is entered again. The helpers build on one
 * another: enterLogin fills the box and takes its login entry, logIn then chooses a server, and
 * register confirms a registration.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.net.DucHuy.GameMidlet;
import server.GameServer;

/** Logging in against the stand-in: quick play, a registered account, the server list, and the registration form of the server's options. */
public class LoginTest {
	static final int DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;
	static GameServer other;
	static LoginScreen login;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port, which port() reads back.
		server = new GameServer(0).start();
		other = new GameServer(0).start();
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
		synchronized (GameEngine.class) {
			// Logs out only while connected, so a test that never reached the server leaves
			// nothing to close.
			if (ServerLink.getInstance().connected) {
				BlinkTimer.logout();
			}
			GameEngine.closePopup();
			ServerSelect.serverIndex = 0;
			login.userId = login.sessionKey = "";
			login.setNickname("");
			login.nameField.setText("");
			login.passwordField.setText("");
			GameEngine.keypadMode = true;
			login.enter();
		}
	}

	/** Types the name and the password into the login box and takes the menu's first entry, the login. */
	static void enterLogin(String name, String password) throws Exception {
		Emulator.keys(DOWN, RIGHT_SOFT);
		Emulator.await("the login box", () -> !LoginScreen.menuOpen);
		synchronized (GameEngine.class) {
			login.nameField.setText(name);
			login.passwordField.setText(password);
		}
		// The first right soft key closes the box back to the menu, and the second takes the
		// menu's first entry, the login.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the menu again", () -> LoginScreen.menuOpen);
		Emulator.key(RIGHT_SOFT);
	}

	/** The login on the server of the index. */
	static void logIn(String name, String password, int server) throws Exception {
		enterLogin(name, password);
		Emulator.await("the server list", () -> GameEngine.menu != null);
		Emulator.choose(server);
	}

	/** Registers the account from the login box: register mode, its fields, its key, then yes to the question. */
	static void register(String name, String password) throws Exception {
		synchronized (GameEngine.class) {
			login.handleCommand(0, 0);
			login.nameField.setText(name);
			login.passwordField.setText(password);
			login.confirmField.setText(password);
		}
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the question", () -> GameEngine.menu != null);
		// The question comes as a menu, and FIRE answers yes with its first entry.
		Emulator.key(FIRE);
	}

	@Test
	public void quickPlayLogsInAsANewGuestAndKeepsIt() throws Exception {
		assertFalse(ServerLink.getInstance().connected);
		// On the menu of a first start, the right soft key is quick play. The guest then has a
		// user id starting with guest, loginFailed stays true and GameState.state is -1.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the area grid", () -> GameEngine.currentScreen == MapScreen.instance && MapScreen.instance != null);
		assertTrue(ServerLink.getInstance().connected && GameEngine.session.active);
		assertTrue(login.userId.startsWith("guest"));
		assertTrue(LoginScreen.loginFailed);
		assertEquals(-1, GameState.state);
	}

	@Test
	public void aRegisteredAccountLogsInAndIsRememberedAndAWrongPasswordIsRefused() throws Exception {
		// The account is registered with an upper-case first letter and logged into in lower case,
		// and the player's name comes back in lower case.
		register("Ann", "Pw");
		Emulator.await("the server's answer", () -> GameEngine.popup != null && GameEngine.popup.text.contains("made"));
		Emulator.key(RIGHT_SOFT);
		// loggedOut is called directly to reset between the steps inside this one test.
		loggedOut();
		logIn("ann", "wrong", 0);
		Emulator.await("the refusal", () -> GameEngine.popup != null && GameEngine.popup.text.startsWith("Wrong password"));
		assertTrue(GameEngine.currentScreen == login);
		loggedOut();
		logIn("ann", "Pw", 0);
		Emulator.await("the area grid", () -> GameEngine.currentScreen == MapScreen.instance && MapScreen.instance != null);
		assertEquals("ann", GameMidlet.player.name);
		synchronized (GameEngine.class) {
			login.nameField.setText("");
			login.passwordField.setText("");
			// Entering the splash screen again acts as the next start, which fills the box with
			// the remembered name and password.
			SplashScreen.getInstance().enter();
		}
		Emulator.await("the remembered login at the next start", () -> GameEngine.currentScreen == login
			&& login.nameField.text.equals("ann") && login.passwordField.text.equals("Pw"));
	}

	@Test
	public void aTakenNameIsRefusedAtRegistration() throws Exception {
		register("bob", "pw");
		Emulator.await("made", () -> GameEngine.popup != null && GameEngine.popup.text.contains("made"));
		synchronized (GameEngine.class) {
			GameEngine.closePopup();
			// handleMenuItem(51, 0) sends the same registration a second time, which the server
			// refuses as taken.
			login.handleMenuItem(51, 0);
		}
		Emulator.await("taken", () -> GameEngine.popup != null && GameEngine.popup.text.contains("taken"));
	}

	@Test
	public void theServerListConnectsToTheServerChosen() throws Exception {
		// Index 1 is the second server, which has no such account. The link's host then ends with
		// that server's port.
		logIn("nobody", "pw", 1);
		Emulator.await("the other server's answer", () -> GameEngine.popup != null && GameEngine.popup.text.contains("no account"));
		assertEquals(1, ServerSelect.serverIndex);
		assertTrue(ServerLink.getInstance().host.endsWith(":" + other.port()));
	}

	@Test
	public void aServerThatCantBeReachedIsTold() throws Exception {
		// Index 2 has nothing listening on port 1. The popup ends up as a message rather than a
		// wait, with the link neither connected nor connecting.
		logIn("ann", "pw", 2);
		Emulator.await("the message box", () -> GameEngine.popup != null && !GameEngine.popup.waiting);
		assertFalse(ServerLink.getInstance().connected || ServerLink.connecting);
	}

	@Test
	public void anEmptyNameSendsNothing() throws Exception {
		// An empty name opens no server list and starts no connection, so the login menu stays
		// open.
		enterLogin("", "pw");
		Emulator.pause(500);
		assertTrue(GameEngine.menu == null && LoginScreen.menuOpen);
		assertFalse(ServerLink.getInstance().connected || ServerLink.connecting);
	}

	@Test
	public void theServersOptionsOpenItsRegistrationFormWithItsOwnChecks() throws Exception {
		// The left soft key opens the options, DOWN and FIRE open the settings, and four DOWN
		// presses and FIRE reach its fifth entry, the server's options.
		Emulator.keys(LEFT_SOFT, DOWN, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
		Emulator.await("the server's options", () -> GameEngine.currentScreen == CharacterController.instance && CharacterController.instance != null);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the registration form", () -> GameEngine.current != null);
		// One press each of 5, 6 and 7 types j, m and p into the three fields, so the confirmation
		// differs from the password.
		Emulator.keys('5', DOWN, '6', DOWN, '7', LEFT_SOFT);
		Emulator.await("the mismatch refused", () -> GameEngine.popup != null && GameEngine.current != null);
		// The right soft key closes the refusal, FIRE deletes the p, and 6 types m. The pause
		// commits it, so the form sends name j with matching passwords.
		Emulator.keys(RIGHT_SOFT, FIRE, '6');
		Emulator.pause(1100);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the account made", () -> GameEngine.current == null && GameEngine.popup != null && GameEngine.popup.text.contains("account j "));
	}
}

/*
 * Logs in from the login screen against two GameServer instances on free ports, with a third
 * listed address on port 1 that the unreachable test picks. Before each test any live connection
 * is reset, and the screen goes back to a first-start login menu with server index 0. The helpers
 * build on each other: enterLogin types the fields and takes the login entry, logIn then picks a
 * server from the list, and register fills the box in register mode and answers its question.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import game.DucHuy.GameMidlet;
import server.GameServer;

/** Logging in against the stand-in: quick play, a registered account, the server list, and the registration form of the server's options. */
public class LoginTest {
	static final int DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static GameServer server;
	static GameServer other;
	static PlayerSession login;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets each server take a free port; server.port() then gives the real one for the
		// Servers property.
		server = new GameServer(0).start();
		other = new GameServer(0).start();
		// The order sets the list indices: 0 is server, 1 is other, and 2 is the address on port
		// 1.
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
			if (NetworkConnection.getInstance().connected) {
				ConstTable.reset();
			}
			Game.prepare();
			ServerSelect.serverIndex = 0;
			login.sessionId = login.authToken = "";
			login.setAccountName("");
			login.nameField.setText("");
			login.passwordField.setText("");
			Game.fromMenu = true;
			login.enterFullScreen();
		}
	}

	/** Types the name and the password into the login box and takes the menu's first entry, the login. */
	static void enterLogin(String name, String password) throws Exception {
		Emulator.keys(DOWN, RIGHT_SOFT);
		Emulator.await("the login box", () -> !PlayerSession.showingMenu);
		synchronized (Game.class) {
			login.nameField.setText(name);
			login.passwordField.setText(password);
		}
		// The first press returns the box to the menu, and the await keeps the second press from
		// arriving before the menu shows.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the menu again", () -> PlayerSession.showingMenu);
		Emulator.key(RIGHT_SOFT);
	}

	/** The login on the server of the index. */
	static void logIn(String name, String password, int server) throws Exception {
		enterLogin(name, password);
		Emulator.await("the server list", () -> Game.activeMenu != null);
		// Here server is the int parameter, which hides the static GameServer field of the same
		// name inside this method.
		Emulator.choose(server);
	}

	/** Registers the account from the login box: register mode, its fields, its key, then yes to the question. */
	static void register(String name, String password) throws Exception {
		synchronized (Game.class) {
			login.handleAction(0, 0);
			login.nameField.setText(name);
			login.passwordField.setText(password);
			login.confirmField.setText(password);
		}
		Emulator.key(RIGHT_SOFT);
		// A non-null menu is the question, and FIRE answers yes to it.
		Emulator.await("the question", () -> Game.activeMenu != null);
		Emulator.key(FIRE);
	}

	@Test
	public void quickPlayLogsInAsANewGuestAndKeepsIt() throws Exception {
		assertFalse(NetworkConnection.getInstance().connected);
		// With no name typed, this single key press is expected to reach the area grid through a
		// guest login, with no server list.
		Emulator.key(RIGHT_SOFT);
		Emulator.await("the area grid", () -> Game.currentScreen == Screen.instance && Screen.instance != null);
		assertTrue(NetworkConnection.getInstance().connected && Game.connection.loggedIn);
		assertTrue(login.sessionId.startsWith("guest"));
		assertTrue(PlayerSession.needsLogin);
		// A status of -1 is also what WatchdogTest awaits for being logged in on the area grid.
		assertEquals(-1, DisplayMetrics.status);
	}

	@Test
	public void aRegisteredAccountLogsInAndIsRememberedAndAWrongPasswordIsRefused() throws Exception {
		register("Ann", "Pw");
		Emulator.await("the server's answer", () -> Game.activeDialog != null && Game.activeDialog.text.contains("made"));
		Emulator.key(RIGHT_SOFT);
		// loggedOut() is called by hand to reset between the three logins of one test; it is the
		// same method JUnit runs before each test.
		loggedOut();
		// The account was made as Ann but logs in as ann, and the player name then reads ann, so
		// names are expected to match without regard to case.
		logIn("ann", "wrong", 0);
		Emulator.await("the refusal", () -> Game.activeDialog != null && Game.activeDialog.text.startsWith("Wrong password"));
		assertTrue(Game.currentScreen == login);
		loggedOut();
		logIn("ann", "Pw", 0);
		Emulator.await("the area grid", () -> Game.currentScreen == Screen.instance && Screen.instance != null);
		assertEquals("ann", GameMidlet.localPlayer.playerName);
		synchronized (Game.class) {
			login.nameField.setText("");
			login.passwordField.setText("");
			// Going back to the splash with emptied fields checks that the successful login was
			// saved: the splash should load ann and Pw back.
			LoadScreen.getInstance().enterFullScreen();
		}
		Emulator.await("the remembered login at the next start", () -> Game.currentScreen == login
			&& login.nameField.text.equals("ann") && login.passwordField.text.equals("Pw"));
	}

	@Test
	public void aTakenNameIsRefusedAtRegistration() throws Exception {
		register("bob", "pw");
		Emulator.await("made", () -> Game.activeDialog != null && Game.activeDialog.text.contains("made"));
		synchronized (Game.class) {
			Game.prepare();
			login.onKeyPressed(51, 0);
		}
		Emulator.await("taken", () -> Game.activeDialog != null && Game.activeDialog.text.contains("taken"));
	}

	@Test
	public void theServerListConnectsToTheServerChosen() throws Exception {
		logIn("nobody", "pw", 1);
		Emulator.await("the other server's answer", () -> Game.activeDialog != null && Game.activeDialog.text.contains("no account"));
		assertEquals(1, ServerSelect.serverIndex);
		// The connection message is expected to end with the other server's port, showing that
		// list entry 1 chose it.
		assertTrue(NetworkConnection.getInstance().message.endsWith(":" + other.port()));
	}

	@Test
	public void aServerThatCantBeReachedIsTold() throws Exception {
		logIn("ann", "pw", 2);
		Emulator.await("the message box", () -> Game.activeDialog != null && !Game.activeDialog.waiting);
		// The connection must be neither open nor still being made after the failed attempt.
		assertFalse(NetworkConnection.getInstance().connected || NetworkConnector.connecting);
	}

	@Test
	public void anEmptyNameSendsNothing() throws Exception {
		enterLogin("", "pw");
		// A fixed pause, because the test checks that nothing happens: after it no server list has
		// opened and the menu still shows.
		Emulator.pause(500);
		assertTrue(Game.activeMenu == null && PlayerSession.showingMenu);
		assertFalse(NetworkConnection.getInstance().connected || NetworkConnector.connecting);
	}

	@Test
	public void theServersOptionsOpenItsRegistrationFormWithItsOwnChecks() throws Exception {
		// LEFT_SOFT opens the options menu, DOWN and FIRE open the settings, and four DOWNs then
		// FIRE take the settings entry at index 4.
		Emulator.keys(LEFT_SOFT, DOWN, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
		Emulator.await("the server's options", () -> Game.currentScreen == OptionScreen.instance && OptionScreen.instance != null);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the registration form", () -> Game.dialog != null);
		// The password and the confirmation get different keys, 6 and 7, so the form must refuse
		// the mismatch.
		Emulator.keys('5', DOWN, '6', DOWN, '7', LEFT_SOFT);
		Emulator.await("the mismatch refused", () -> Game.activeDialog != null && Game.dialog != null);
		// After the refusal is closed, FIRE and 6 retype the confirmation to match the password,
		// and the pause lets that letter settle before LEFT_SOFT sends the form.
		Emulator.keys(RIGHT_SOFT, FIRE, '6');
		Emulator.pause(1100);
		Emulator.key(LEFT_SOFT);
		Emulator.await("the account made", () -> Game.dialog == null && Game.activeDialog != null && Game.activeDialog.text.contains("account j "));
	}
}

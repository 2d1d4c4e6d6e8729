package unnamed;

import DucHuy.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game screen: the area's map with the own character and the other players the server reports. The direction
 * keys and a tap move the character, its place goes to the server; the keys that type open the chat line, whose text
 * comes back over the speaker; the left soft key opens the world's menu, the right soft key leaves the area.
 */
public final class GameEngine extends GameScreen implements TextTarget {
	public static final int MAP_SIZE = 480;
	private static final int STEP = 4;
	public static GameEngine instance;
	/** The area chosen on the area grid. */
	public static byte gameMode;
	public static int loginMode;
	public static String storedValue;
	/** The area and the room on show, which a refresh asks for anew. */
	public static int targetId;
	public static int targetSlot;
	/** The player chosen with a tap, whom an item is shown to; null for none. */
	public static Avatar target;
	/** The chosen building, and its owner. */
	public static Unit selected;
	public static Avatar owner;
	/** The other players in the area. */
	public Vector players = new Vector();
	/** The buildings of the area. */
	public Vector units = new Vector();
	private int targetX = -1;
	private int targetY;
	private int lastViewY;

	public static GameEngine getInstance() {
		return instance == null ? instance = new GameEngine() : instance;
	}

	private GameEngine() {
		leftCommand = new MenuItem(Strings.menuTitle, 2);
		rightCommand = new MenuItem(Strings.back, 1);
	}

	/** Keeps the own place in the record store. */
	public static void save() {
		GameUtils.saveString(GameUtils.text, storedValue = GameMidlet.player.x + "," + GameMidlet.player.y);
	}

	public static void selectUnit(Unit unit) {
		selected = unit;
		owner = unit.owner;
	}

	/** Back to the world, the view on the building of the id. */
	public static void showUnitInfo(int id) {
		for (int i = 0; i < getInstance().units.size(); i++) {
			Unit unit = (Unit) getInstance().units.elementAt(i);
			if (unit.id == id) {
				selectUnit(unit);
				MapView.viewX = unit.position[0] * View.TILE - Game.screenWidth / 2;
				MapView.viewY = unit.position[1] * View.TILE - Game.bottomY / 2;
			}
		}
		getInstance().enter();
	}

	/** The building on the square, if any. */
	public static Unit unitAt(int x, int y) {
		for (int i = 0; i < getInstance().units.size(); i++) {
			Unit unit = (Unit) getInstance().units.elementAt(i);
			if (unit.position[0] == x && unit.position[1] == y) {
				return unit;
			}
		}
		return null;
	}

	/** Whether every field of the form is filled; a message tells where one is not. */
	public static boolean isReady(InputField[] fields) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].text.length() == 0) {
				Game.showMessage(Strings.fillFields);
				return false;
			}
		}
		return true;
	}

	/** Leaves the game: the connection is closed and the login screen shows. */
	public static void logout() {
		Game.session.active = false;
		Session.status = 0;
		GameMidlet.state = 0;
		NetworkClient.getInstance().disconnect();
		LoginScreen.getInstance().enter();
	}

	/** Centres the view of the map on the own character. */
	public static void updatePosition() {
		MapView.viewX = GameMidlet.player.x - Game.screenWidth / 2;
		MapView.viewY = GameMidlet.player.y - Game.screenHeight / 2;
	}

	/** Sends the own character's place to the server. */
	public static void syncPosition() {
		ActionPacketSender.getInstance().sendRectangle(GameMidlet.player.x, GameMidlet.player.y, 0, 0);
	}

	/** The area as the server gives it: the own place, the clock and the others; the splash leads into it. */
	public void entered(int x, int y, int hours, int minutes, Vector others) {
		GameMidlet.player.x = x;
		GameMidlet.player.bubble = null; // what was said in the last area stays there
		GameMidlet.player.y = y;
		GameMidlet.clock.fields[0] = hours;
		GameMidlet.clock.fields[2] = minutes;
		GameMidlet.state = 3;
		showClock = true;
		players = others;
		targetX = -1;
		targetId = gameMode;
		target = null;
		updatePosition();
		LevelMenuScreen.enterState = 2;
		SplashScreen.getInstance().enter();
	}

	/** The player of the id, the own one included; null where it is not in the area. */
	private Avatar find(int id) {
		if (id == GameMidlet.player.id) {
			return GameMidlet.player;
		}
		for (int i = 0; i < players.size(); i++) {
			Avatar avatar = (Avatar) players.elementAt(i);
			if (avatar.id == id) {
				return avatar;
			}
		}
		return null;
	}

	/** A player came into the area or moved. */
	public void moved(int id, String name, int x, int y) {
		Avatar avatar = find(id);
		if (avatar == null) {
			players.addElement(avatar = new Avatar());
			avatar.id = id;
		}
		avatar.name = name;
		avatar.x = x;
		avatar.y = y;
	}

	public void left(int id) {
		Avatar avatar = find(id);
		if (avatar != GameMidlet.player) {
			players.removeElement(avatar);
			target = target == avatar ? null : target;
		}
	}

	/** A player said something: it stands over the speaker for a while. */
	public void said(int id, String text) {
		Avatar avatar = find(id);
		if (avatar != null) {
			avatar.showChat(60, text, id == GameMidlet.player.id ? SpeechBubble.NORMAL_ORANGE : SpeechBubble.NORMAL_BLACK);
		}
	}

	/** The chat line's text goes to the server. */
	public void submit(String text) {
		ActionPacketSender.getInstance().sendChat(text);
	}

	public void showMessage(String text) {
		Game.showHint(text);
	}

	public void showNotice(String text) {
		Game.showNotice(text);
	}

	/** A key that types opens the chat line. */
	public void handleKey(int key) {
		if (key > 0) {
			CommandScreen.getInstance().dispatch(key, this);
		}
	}

	public void onCommand(int id, int arg) {
		if (CommandScreen.pending) {
			CommandScreen.getInstance().onCommand(id, arg);
		} else if (id == 1) {
			ReportPacketSender.getInstance().sendCount(9);
		} else if (id == 2) {
			Vector items = new Vector();
			items.addElement(new MenuItem(Strings.shopLabel, 3));
			items.addElement(new MenuItem(Strings.commandLabel, new RefreshAction()));
			items.addElement(new MenuItem(Strings.passwordLabel, 4));
			items.addElement(new MenuItem(Strings.confirmLabel, 5));
			items.addElement(new MenuItem(Strings.confirmLabel, 6));
			items.addElement(new MenuItem(Strings.startLabel, 8));
			items.addElement(new MenuItem(Strings.menuTitle, new MenuController(1)));
			items.addElement(new MenuItem(Strings.nameLabel, new NameEntryAction(2)));
			items.addElement(new MenuItem(Strings.commandLabel, new NumberInputMenu()));
			items.addElement(new MenuItem(Strings.startLabel, 9));
			items.addElement(new MenuItem(Strings.submitLabel, new SaveGameAction()));
			items.addElement(new MenuItem(Strings.exitLabel, new ExitTask()));
			Game.showMenu(Strings.menuTitle, items);
		} else if (id == 3) {
			ClientInfo.getInstance().show();
		} else if (id == 4) {
			InputField[] fields = {new InputField(), new InputField()};
			fields[0].index = fields[1].index = 2;
			ActionDispatcher.getInstance().showForm(fields, Strings.passwordLabel, new String[][] {{Strings.passwordLabel, ""}, {Strings.passwordLabel, ""}},
				new MenuItem(Strings.submitLabel, new SwapAction(this, fields)));
			Game.activeForm = ActionDispatcher.getInstance();
			Game.pending = fields;
		} else if (id == 5 || id == 6) {
			Game.showConfirm(Strings.confirmText, new SetFlagAction((byte) (id - 5)));
		} else if (id == 8) {
			Refresher.getInstance().refresh();
		} else if (id == 9) {
			AutoPlayer.getInstance().setRunning(!AutoPlayer.running);
		}
	}

	public void update() {
		if (CommandScreen.pending) {
			CommandScreen.getInstance().update();
		} else if (Game.currentMenu == null && Game.currentDialog == null && Game.popupCount == 0 && Game.activeForm == null) {
			walk();
		}
		updateBubble(GameMidlet.player);
		for (int i = 0; i < players.size(); i++) {
			updateBubble((Avatar) players.elementAt(i));
		}
	}

	private static void updateBubble(Avatar avatar) {
		if (avatar.bubble != null && avatar.bubble.update()) {
			avatar.bubble = null;
		}
	}

	/** A step toward the tapped place, or one for each direction key; the new place goes to the server. */
	private void walk() {
		if (Game.pointerReleased && Game.pointerY < Game.bottomY) {
			targetX = Game.pointerX + MapView.viewX;
			targetY = Game.pointerY + MapView.viewY;
			target = null;
			for (int i = 0; i < players.size(); i++) {
				Avatar avatar = (Avatar) players.elementAt(i);
				if (Math.abs(avatar.x - targetX) <= 8 && Math.abs(avatar.y - targetY) <= 8) {
					target = avatar;
					targetX = -1;
				}
			}
		}
		int dx = (Game.isKeyPressed(6) ? STEP : 0) - (Game.isKeyPressed(4) ? STEP : 0);
		int dy = (Game.isKeyPressed(8) ? STEP : 0) - (Game.isKeyPressed(2) ? STEP : 0);
		if (dx != 0 || dy != 0) {
			targetX = -1;
		} else if (targetX >= 0) {
			dx = Math.max(-STEP, Math.min(STEP, targetX - GameMidlet.player.x));
			dy = Math.max(-STEP, Math.min(STEP, targetY - GameMidlet.player.y));
			if (dx == 0 && dy == 0) {
				targetX = -1;
			}
		}
		if (dx != 0 || dy != 0) {
			GameMidlet.player.x = Math.max(0, Math.min(MAP_SIZE, GameMidlet.player.x + dx));
			GameMidlet.player.y = Math.max(0, Math.min(MAP_SIZE, GameMidlet.player.y + dy));
			updatePosition();
			syncPosition();
		}
	}

	public void handleInput() {
		if (CommandScreen.pending) {
			CommandScreen.getInstance().handleInput();
		} else {
			super.handleInput();
		}
	}

	/** The map: its squares, its buildings (the chosen one outlined) and the players. */
	public void paintMap(Graphics g) {
		Draw.fillRect(0, 0, Game.screenWidth, Game.screenHeight, 0x2d6b2d, g);
		g.setColor(0x3f8a3f);
		for (int i = 0; i <= MAP_SIZE; i += View.TILE) {
			g.drawLine(i - MapView.viewX, -MapView.viewY, i - MapView.viewX, MAP_SIZE - MapView.viewY);
			g.drawLine(-MapView.viewX, i - MapView.viewY, MAP_SIZE - MapView.viewX, i - MapView.viewY);
		}
		for (int i = 0; i < units.size(); i++) {
			Unit unit = (Unit) units.elementAt(i);
			int x = unit.position[0] * View.TILE + View.TILE / 2 - MapView.viewX;
			int y = unit.position[1] * View.TILE + View.TILE / 2 - MapView.viewY;
			unit.draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
			if (unit == selected) {
				g.setColor(0xffff00);
				g.drawRect(x - 10, y - 10, 19, 19);
			}
		}
		for (int i = 0; i < players.size(); i++) {
			paintAvatar(g, (Avatar) players.elementAt(i), players.elementAt(i) == target ? 0xff6666 : 0x99ccff);
		}
		paintAvatar(g, GameMidlet.player, 0xffcc00);
	}

	public void paint(Graphics g) {
		paintMap(g);
		ScrollBar bar = ScrollBar.getInstance();
		bar.setRange(MAP_SIZE, Game.screenHeight);
		bar.setOffset(MapView.viewY, lastViewY);
		lastViewY = MapView.viewY;
		bar.paint(g, Game.screenWidth - 6);
		Game.resetClip(g);
		super.paint(g);
		if (CommandScreen.pending) {
			CommandScreen.getInstance().paint(g);
		}
		Game.paintPopups(g);
	}

	private static void paintAvatar(Graphics g, Avatar avatar, int color) {
		int x = avatar.x - MapView.viewX;
		int y = avatar.y - MapView.viewY;
		g.setColor(color);
		g.fillArc(x - 6, y - 6, 12, 12, 0, 360);
		Game.font.drawString(g, avatar.name, x, y + 7, 2);
		if (avatar.bubble != null) {
			avatar.bubble.setPosition(x, y - 8);
			avatar.bubble.paint(g);
		}
	}
}

package game;

import game.DucHuy.GameMidlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The area's world: the own character and the others, their moves and chat, the view of the map, and leaving the game. */
public final class ConstTable extends HudScreen implements TextListener {
	/**
	 * The map is MAP_SIZE pixels a side, and walk clamps the own place to 0..MAP_SIZE inclusive.
	 */
	public static final int MAP_SIZE = 480;
	/**
	 * This is the pixels moved per tick on each axis. At about ten ticks a second that is up to
	 * about 40 pixels a second.
	 */
	private static final int STEP = 4;
	public static ConstTable instance;
	/** The area chosen on the area grid. */
	public static int mode;
	/** The platform and the kind of client, told to the server. */
	public static String platform = "";
	public static int typeCode;
	/** The value kept in the record store under GameUtil.pendingText. */
	public static String savedText;
	/** The view of the map: its top left corner. */
	public static int viewX;
	public static int viewY;
	/** The object chosen: the player tapped, or the building whose details show. */
	public static Drawable selected;
	/** The buildings of the area, and each one's owner (by the building's id) as an entry whose label is the owner's name. */
	public static Vector units = new Vector();
	public static Hashtable owners = new Hashtable();
	/** The owner of the chosen building. */
	public static MenuEntry menuEntry;
	/** The area and the slot that the refresh asks for anew. */
	public static int first;
	public static int second;
	/**
	 * The value -1 means there is no walk target. targetY is read only while targetX >= 0.
	 */
	private int targetX = -1;
	private int targetY;
	/**
	 * This holds the viewY of the last paint, which is handed to the scroll bar with the current
	 * one.
	 */
	private int lastViewY;

	public static ConstTable getInstance() {
		return instance == null ? instance = new ConstTable() : instance;
	}

	private ConstTable() {
		leftCommand = new MenuEntry(Messages.selectText, 2);
		rightCommand = new MenuEntry(Messages.backLabel, 1);
	}

	/** Leaves the game: the connection is closed and the login screen shows. */
	public static void reset() {
		// Status 0 is the logged-out value for both the session and the game state. The socket is
		// closed, then the login screen shows.
		Game.connection.loggedIn = false;
		DisplayMetrics.status = 0;
		GameMidlet.state = 0;
		NetworkConnection.getInstance().disconnect();
		PlayerSession.getInstance().enterFullScreen();
	}

	/** Centres the view of the map on the own character. */
	public static void recalc() {
		// For example, own x 200 on a 240-wide screen gives viewX 80, which puts the character at
		// the middle. Near an edge the view goes negative, since it is not clamped.
		viewX = GameMidlet.localPlayer.x - Game.screenWidth / 2;
		viewY = GameMidlet.localPlayer.y - Game.viewHeight / 2;
	}

	/** Sends the own character's place to the server. */
	public static void sync() {
		// The last two shorts are always sent as 0.
		NetworkClient.getInstance().sendFourShorts(GameMidlet.localPlayer.x, GameMidlet.localPlayer.y, 0, 0);
	}

	/** The area as the server gives it: the own place, the clock and the others; the splash leads into it. */
	public void entered(int x, int y, int hours, int minutes, Vector others) {
		GameMidlet.localPlayer.x = x;
		GameMidlet.localPlayer.bubble = null; // what was said in the last area stays there
		GameMidlet.localPlayer.y = y;
		// timeFields[1] is left as it was.
		GameMidlet.instance.timeFields[0] = hours;
		GameMidlet.instance.timeFields[2] = minutes;
		GameMidlet.state = 3;
		DisplayMetrics.status = 3;
		showClock = true;
		DisplayMetrics.objects = others;
		// A walk target from the last area is dropped, and so is the choice.
		targetX = -1;
		selected = null;
		// The refresh asks for this area anew.
		first = mode;
		recalc();
		Screen.state = 2;
		LoadScreen.getInstance().enterFullScreen();
	}

	/** The player of the id in the area; null where it is not there. */
	private static Player find(int id) {
		for (int i = 0; i < DisplayMetrics.objects.size(); i++) {
			GameObject object = (GameObject) DisplayMetrics.objects.elementAt(i);
			// Kind 0 marks a Player, so other objects are skipped before the cast.
			if (object.kind == 0 && ((Player) object).id == id) {
				return (Player) object;
			}
		}
		return null;
	}

	/** A player came into the area or moved. */
	public void moved(int id, String name, int x, int y) {
		Player player = find(id);
		if (player == null) {
			// An unknown id is added as a new player, so the first move also serves as the
			// arrival.
			DisplayMetrics.objects.addElement(player = new Player());
			player.id = id;
		}
		player.name = name;
		player.x = x;
		player.y = y;
	}

	public void left(int id) {
		Player player = find(id);
		// An unknown id gives null here. removeElement then removes nothing unless the list holds
		// a null.
		DisplayMetrics.objects.removeElement(player);
		// The choice is dropped only if it was the player who left.
		selected = selected == player ? null : selected;
	}

	/** A player said something: it stands over the speaker for a while. */
	public void said(int id, String text) {
		// An id that is neither the own nor in the area is ignored.
		if (id == GameMidlet.localPlayer.id) {
			GameMidlet.localPlayer.chat(60, text, (byte) 1);
		} else if (find(id) != null) {
			find(id).bubble = new SpeechBubble(60, text, (byte) 0);
		}
	}

	/** The chat line's text goes to the server. */
	public void receive(String text) {
		sendText(text);
	}

	public static void setSelected(Drawable object) {
		selected = object;
		// owners is keyed by the Integer of the id, so a building with no entry leaves menuEntry
		// null.
		menuEntry = object == null ? null : (MenuEntry) owners.get(new Integer(object.id));
	}

	/** The building on the square, if any. */
	public static Drawable unitAt(int x, int y) {
		for (int i = 0; i < units.size(); i++) {
			Drawable unit = (Drawable) units.elementAt(i);
			// Coordinates are squares, not pixels, and the first building in the list on the
			// square wins.
			if (unit.coords[0] == x && unit.coords[1] == y) {
				return unit;
			}
		}
		return null;
	}

	/** Back to the world, the view on the building of the id. */
	public static void applySlot(short id) {
		// Every match is applied. If none matches, the choice and the view stay as they were, but
		// the world still shows.
		for (int i = 0; i < units.size(); i++) {
			Drawable unit = (Drawable) units.elementAt(i);
			if (unit.id == id) {
				setSelected(unit);
				// The square's top-left pixel goes to the middle of the screen width and of the
				// area above the soft-key bar.
				viewX = unit.coords[0] * BoardPanel.TILE - Game.screenWidth / 2;
				viewY = unit.coords[1] * BoardPanel.TILE - Game.bottomY / 2;
			}
		}
		getInstance().enterFullScreen();
	}

	/** Uses the item of the id, as the server counts it. */
	public static void useItem(int id) {
		// -1 is sent in the int's place.
		EventSender.getInstance().sendShortThenInt(id, -1);
		// If the item list is on show, it asks the server for the items anew.
		Engine.getInstance().itemsChanged();
	}

	public void showMessage(String text) {
		Game.showStatus(text);
	}

	public void sendText(String text) {
		NetworkClient.getInstance().sendChat(text);
	}

	/** A key that types opens the chat line. */
	public void onEvent(int key) {
		// Keys of 0 or below do not open the chat line.
		if (key > 0) {
			MainMenu.getInstance().select(key, this);
		}
	}

	public void onKeyPressed(int id, int arg) {
		// While the chat line is open, it takes every soft-key call.
		if (MainMenu.pending) {
			MainMenu.getInstance().onKeyPressed(id, arg);
		} else if (id == 1) {
			EventSender.getInstance().sendCode(9);
		} else if (id == 2) {
			Vector items = new Vector();
			items.addElement(new MenuEntry(Messages.inputTitle, 3));
			items.addElement(new MenuEntry(Messages.selectText, new RefreshTask()));
			items.addElement(new MenuEntry(Messages.yesLabel, 5));
			items.addElement(new MenuEntry(Messages.noLabel, 6));
			items.addElement(new MenuEntry(Messages.submitLabel, 8));
			items.addElement(new MenuEntry(Messages.profileLabel, new GameMenu(1)));
			items.addElement(new MenuEntry(Messages.helpLabel, new Flags(2)));
			items.addElement(new MenuEntry(Messages.inputTitle, new VolumeSettingAction()));
			items.addElement(new MenuEntry(Messages.submitLabel, 9));
			items.addElement(new MenuEntry(Messages.backLabel, new GoToMainMenuAction()));
			items.addElement(new MenuEntry(Messages.exitText, new ResetAction()));
			Game.showMenu(Game.titleText, items);
		} else if (id == 3) {
			Engine.getInstance().show();
		} else if (id == 5 || id == 6) {
			// After the question, id 5 passes 0 to the action and id 6 passes 1.
			Game.confirm(Messages.confirmReturnMenu, new ToggleSoundAction((byte) (id - 5)));
		} else if (id == 8) {
			Refresher.getInstance().refresh();
		} else if (id == 9) {
			AutoPlayer.getInstance().setRunning(!AutoPlayer.running);
		}
	}

	public void updateLogic() {
		// A bubble whose update returns true is done and is removed.
		if (GameMidlet.localPlayer.bubble != null && GameMidlet.localPlayer.bubble.update()) {
			GameMidlet.localPlayer.bubble = null;
		}
		for (int i = 0; i < DisplayMetrics.objects.size(); i++) {
			GameObject object = (GameObject) DisplayMetrics.objects.elementAt(i);
			if (object.kind == 0 && ((Player) object).bubble != null && ((Player) object).bubble.update()) {
				((Player) object).bubble = null;
			}
		}
	}

	/** The input: the chat line's while it is open; else a step toward the tapped place, or one for each direction key, and the soft keys. */
	public void update() {
		// The open chat line takes the tick's input, and the character does not move meanwhile.
		if (MainMenu.pending) {
			MainMenu.getInstance().update();
			return;
		}
		// Walking is handled before the base screen's soft keys.
		walk();
		super.update();
	}

	private void walk() {
		// Taps on the soft-key bar do not walk. A tap becomes a map place by adding the view.
		if (Game.pointerReleased && Game.pointerY < Game.bottomY) {
			targetX = Game.pointerX + viewX;
			targetY = Game.pointerY + viewY;
			selected = null;
			for (int i = 0; i < DisplayMetrics.objects.size(); i++) {
				GameObject object = (GameObject) DisplayMetrics.objects.elementAt(i);
				// A player within 8 pixels on both axes of the tap is chosen instead of walked to.
				// With several, the last in the list wins.
				if (object.kind == 0 && Math.abs(((Player) object).x - targetX) <= 8 && Math.abs(((Player) object).y - targetY) <= 8) {
					selected = (Player) object;
					targetX = -1;
				}
			}
		}
		// Keys 6 and 4 move right and left, 8 and 2 move down and up. Both keys of a pair pressed
		// cancel out.
		int dx = (Game.isKeyPressed(6) ? STEP : 0) - (Game.isKeyPressed(4) ? STEP : 0);
		int dy = (Game.isKeyPressed(8) ? STEP : 0) - (Game.isKeyPressed(2) ? STEP : 0);
		if (dx != 0 || dy != 0) {
			// A direction key cancels the walk toward a tap.
			targetX = -1;
		} else if (targetX >= 0) {
			// Each axis moves at most STEP toward the target. For example, from x 100 to 110 the
			// steps are +4, +4, then +2.
			dx = Math.max(-STEP, Math.min(STEP, targetX - GameMidlet.localPlayer.x));
			dy = Math.max(-STEP, Math.min(STEP, targetY - GameMidlet.localPlayer.y));
			// The target is reached, so it is dropped.
			if (dx == 0 && dy == 0) {
				targetX = -1;
			}
		}
		if (dx != 0 || dy != 0) {
			// The place is clamped to 0..MAP_SIZE. The view and the server are updated only on a
			// move, so an idle tick sends nothing.
			GameMidlet.localPlayer.x = Math.max(0, Math.min(MAP_SIZE, GameMidlet.localPlayer.x + dx));
			GameMidlet.localPlayer.y = Math.max(0, Math.min(MAP_SIZE, GameMidlet.localPlayer.y + dy));
			recalc();
			sync();
		}
	}

	/** The map: its squares, its buildings (the chosen one outlined) and the players, the chosen one in another colour. */
	public void paintMap(Graphics g) {
		Background.fill(0, 0, Game.screenWidth, Game.bottomY, 0x2d6b2d, g);
		g.setColor(0x3f8a3f);
		// Lines are drawn every TILE pixels from 0 through MAP_SIZE, so both far edges are drawn.
		for (int i = 0; i <= MAP_SIZE; i += BoardPanel.TILE) {
			g.drawLine(i - viewX, -viewY, i - viewX, MAP_SIZE - viewY);
			g.drawLine(-viewX, i - viewY, MAP_SIZE - viewX, i - viewY);
		}
		for (int i = 0; i < units.size(); i++) {
			Drawable unit = (Drawable) units.elementAt(i);
			// This turns the building's square into the screen pixel of the square's centre.
			int x = unit.coords[0] * BoardPanel.TILE + BoardPanel.TILE / 2 - viewX;
			int y = unit.coords[1] * BoardPanel.TILE + BoardPanel.TILE / 2 - viewY;
			unit.draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
			if (unit == selected) {
				g.setColor(0xffff00);
				// A 20-pixel outline is drawn around the building's centre.
				g.drawRect(x - 10, y - 10, 19, 19);
			}
		}
		for (int i = 0; i < DisplayMetrics.objects.size(); i++) {
			GameObject object = (GameObject) DisplayMetrics.objects.elementAt(i);
			if (object.kind == 0) {
				Player player = (Player) object;
				paintPlayer(g, player.x, player.y, player.name, player.bubble, player == selected ? 0xff6666 : 0x99ccff);
			}
		}
		// The own character is painted last, so it stays on top of the others.
		paintPlayer(g, GameMidlet.localPlayer.x, GameMidlet.localPlayer.y, GameMidlet.localPlayer.playerName, GameMidlet.localPlayer.bubble, 0xffcc00);
	}

	public void paint(Graphics g) {
		paintMap(g);
		ScrollIndicator bar = ScrollIndicator.getInstance();
		// The bar spans the map's height against the visible height.
		bar.setRange(MAP_SIZE, Game.viewHeight);
		bar.setPosition(viewY, lastViewY);
		// This is saved after use, so the next paint hands on this frame's position as the
		// previous one.
		lastViewY = viewY;
		bar.draw(g, Game.screenWidth - 6);
		// This clears the translation and clip before the soft keys and the layers are drawn over
		// the map.
		Game.resetClip(g);
		super.paint(g);
		if (MainMenu.pending) {
			MainMenu.getInstance().paint(g);
		}
		Game.drawPopups(g);
	}

	private static void paintPlayer(Graphics g, int x, int y, String name, SpeechBubble bubble, int color) {
		// Map pixels become screen pixels here.
		x -= viewX;
		y -= viewY;
		g.setColor(color);
		// A 12-pixel disc is drawn centred on the place, with the name 7 pixels below the centre
		// and the bubble 8 above.
		g.fillArc(x - 6, y - 6, 12, 12, 0, 360);
		Game.font.drawString(g, name, x, y + 7, 2);
		if (bubble != null) {
			bubble.setPosition(x, y - 8);
			bubble.paint(g);
		}
	}
}

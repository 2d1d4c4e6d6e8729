package app.net;

import app.net.DucHuy.GameMidlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The area's world: the own character and the others, their moves and chat, and the view of the map. */
public final class WorldScene extends GameScene implements TextListener {
	public static final int MAP_SIZE = 480;
	private static final int STEP = 4;
	public static WorldScene instance;
	/** The view of the map: its top left corner. */
	public static int viewX;
	public static int viewY;
	/** The player tapped. */
	public static Player selected;
	/** The buildings of the area, and each one's owner (by the building's id) as an entry that shows the owner's name. */
	public static Vector units = new Vector();
	public static Hashtable owners = new Hashtable();
	private int targetX = -1;
	private int targetY;
	private int lastViewY;

	public static WorldScene getInstance() {
		return instance == null ? instance = new WorldScene() : instance;
	}

	private WorldScene() {
		leftCommand = new MenuItem(Messages.selectText, 2);
		rightCommand = new MenuItem(Messages.backText, 1);
	}

	/** Centres the view of the map on the own character. */
	public static void reset() {
		centreOn(GameMidlet.player.x, GameMidlet.player.y);
	}

	/** Centres the view of the map on the point. */
	public static void centreOn(int x, int y) {
		// With the player at (240, 240), a screen 176 wide and bottomY 180, the view starts at
		// (152, 150). The view is not clamped, so near an edge it shows beyond the map.
		viewX = x - GameEngine.screenWidth / 2;
		viewY = y - GameEngine.bottomY / 2;
	}

	/** Sends the own character's place to the server. */
	public static void save() {
		ActionSender.getInstance().sendRect(GameMidlet.player.x, GameMidlet.player.y, 0, 0);
	}

	/** The area as the server gives it: the own place, the clock and the others; the splash leads into it. */
	public void entered(int x, int y, int hours, int minutes, Vector others) {
		GameMidlet.player.x = x;
		// The bubble is cleared before the view is set, so the new area starts with none.
		GameMidlet.player.bubble = null; // what was said in the last area stays there
		GameMidlet.player.y = y;
		GameMidlet.serverTime.values[0] = hours;
		GameMidlet.serverTime.values[2] = minutes;
		GameMidlet.state = 3;
		GameState.state = 3;
		showClock = true;
		GameState.objects = others;
		targetX = -1;
		selected = null;
		clientId = BlinkTimer.mapIndex;
		// Runs after the new place is set, so the view centres on it.
		reset();
		MapScreen.mode2 = 2;
		// The splash comes last, once the area's state is complete.
		SplashScreen.getInstance().enter();
	}

	/** The player of the id in the area; null where it is not there. */
	private static Player find(int id) {
		for (int i = 0; i < GameState.objects.size(); i++) {
			GameObject object = (GameObject) GameState.objects.elementAt(i);
			// Only kind 0 objects are players; the cast depends on that check.
			if (object.kind == 0 && ((Player) object).id == id) {
				return (Player) object;
			}
		}
		return null;
	}

	/** A player came into the area or moved. */
	public void moved(int id, String name, int x, int y) {
		Player player = find(id);
		// An unknown id is a player coming in and is added. A known id only has its name and place
		// updated.
		if (player == null) {
			GameState.objects.addElement(player = new Player());
			player.id = id;
		}
		player.name = name;
		player.x = x;
		player.y = y;
	}

	public void left(int id) {
		Player player = find(id);
		GameState.objects.removeElement(player);
		// A player who leaves stops being the chosen one. An id that is not present removes
		// nothing.
		selected = selected == player ? null : selected;
	}

	/** A player said something: it stands over the speaker for a while. */
	public void said(int id, String text) {
		if (id == GameMidlet.player.id) {
			// The own character and the others get the same length, 60.
			GameMidlet.player.showText(60, text, (byte) 1);
		} else if (find(id) != null) {
			find(id).bubble = new SpeechBubble(60, text, (byte) 0);
		}
	}

	/** The building on the square, if any. */
	public static Sprite unitAt(int x, int y) {
		for (int i = 0; i < units.size(); i++) {
			Sprite unit = (Sprite) units.elementAt(i);
			if (unit.stats[0] == x && unit.stats[1] == y) {
				return unit;
			}
		}
		return null;
	}

	/** The chat line's text goes to the server. */
	public void onText(String text) {
		ActionSender.getInstance().sendName(text);
	}

	public void showMessage(String text) {
		GameEngine.showStatus(text);
	}

	/** A key that types opens the chat line. */
	public void onInput(int key) {
		// Non-positive codes, such as game keys, don't open the chat line.
		if (key > 0) {
			TextInputScreen.getInstance().handleInput(key, this);
		}
	}

	public void handleMenuItem(int id, int arg) {
		// While the chat line is open, every menu item goes to it.
		if (TextInputScreen.submitted) {
			TextInputScreen.getInstance().handleMenuItem(id, arg);
		} else if (id == 1) {
			StatsReporter.getInstance().sendLevelCode(9);
		} else if (id == 2) {
			showMenu();
		} else if (id == 3) {
			Controller.getInstance().show();
		} else if (id == 5 || id == 6) {
			// Items 5 and 6 ask for confirmation of flag 0 and flag 1.
			GameEngine.confirm(Messages.confirmPrompt, new SetFlagAction((byte) (id - 5)));
		} else if (id == 7) {
			BlinkTimer.logout();
		} else if (id == 8) {
			GameWatchdog.getInstance().setRunning(!GameWatchdog.running);
		}
	}

	public void update() {
		if (GameMidlet.player.bubble != null && GameMidlet.player.bubble.tick()) {
			GameMidlet.player.bubble = null;
		}
		for (int i = 0; i < GameState.objects.size(); i++) {
			GameObject object = (GameObject) GameState.objects.elementAt(i);
			// A bubble whose tick returns true is taken away.
			if (object.kind == 0 && ((Player) object).bubble != null && ((Player) object).bubble.tick()) {
				((Player) object).bubble = null;
			}
		}
	}

	/** The input: the chat line's while it is open; else a step toward the tapped place, or one for each direction key, and the soft keys. */
	public void handleInput() {
		if (TextInputScreen.submitted) {
			// While the chat line is open it takes all input, and the character does not walk.
			TextInputScreen.getInstance().handleInput();
			return;
		}
		walk();
		super.handleInput();
	}

	private void walk() {
		// Only taps above bottomY count. The tap is turned into map coordinates.
		if (GameEngine.pointerReleased && GameEngine.pointerY < GameEngine.bottomY) {
			targetX = GameEngine.pointerX + viewX;
			targetY = GameEngine.pointerY + viewY;
			selected = null;
			for (int i = 0; i < GameState.objects.size(); i++) {
				GameObject object = (GameObject) GameState.objects.elementAt(i);
				// A tap within 8 pixels of a player chooses that player instead of walking; where
				// several are that close, the last one in the list wins.
				if (object.kind == 0 && Math.abs(((Player) object).x - targetX) <= 8 && Math.abs(((Player) object).y - targetY) <= 8) {
					selected = (Player) object;
					targetX = -1;
				}
			}
		}
		// Opposite keys cancel out, so 4 and 6 held together move nothing.
		int dx = (GameEngine.isKeyPressed(6) ? STEP : 0) - (GameEngine.isKeyPressed(4) ? STEP : 0);
		int dy = (GameEngine.isKeyPressed(8) ? STEP : 0) - (GameEngine.isKeyPressed(2) ? STEP : 0);
		if (dx != 0 || dy != 0) {
			// A key move drops the tapped target.
			targetX = -1;
		} else if (targetX >= 0) {
			// At most STEP per axis per tick: 10 pixels away takes steps of 4, 4 and 2.
			dx = Math.max(-STEP, Math.min(STEP, targetX - GameMidlet.player.x));
			dy = Math.max(-STEP, Math.min(STEP, targetY - GameMidlet.player.y));
			if (dx == 0 && dy == 0) {
				targetX = -1;
			}
		}
		if (dx != 0 || dy != 0) {
			// The character stays inside 0 to MAP_SIZE on both axes.
			GameMidlet.player.x = Math.max(0, Math.min(MAP_SIZE, GameMidlet.player.x + dx));
			GameMidlet.player.y = Math.max(0, Math.min(MAP_SIZE, GameMidlet.player.y + dy));
			reset();
			// Each tick with a move re-centres the view and sends the place.
			save();
		}
	}

	/** The map: its squares, its buildings (the chosen one outlined) and the players, the chosen one in another colour. */
	public static void paintMap(Graphics g) {
		DrawUtil.fillRect(0, 0, GameEngine.screenWidth, GameEngine.bottomY, 0x2d6b2d, g);
		g.setColor(0x3f8a3f);
		// Lines are drawn every tileSize from 0 to MAP_SIZE inclusive, so the map's far edges are
		// drawn as well.
		for (int i = 0; i <= MAP_SIZE; i += GameState.tileSize) {
			g.drawLine(i - viewX, -viewY, i - viewX, MAP_SIZE - viewY);
			g.drawLine(-viewX, i - viewY, MAP_SIZE - viewX, i - viewY);
		}
		for (int i = 0; i < units.size(); i++) {
			Sprite unit = (Sprite) units.elementAt(i);
			// The centre of the building's square: column 3 with tileSize 16 is 3 * 16 + 8 = 56,
			// minus viewX.
			int x = unit.stats[0] * GameState.tileSize + GameState.tileSize / 2 - viewX;
			int y = unit.stats[1] * GameState.tileSize + GameState.tileSize / 2 - viewY;
			unit.draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
			if (unit == GameState.selectedObject) {
				g.setColor(0xffff00);
				// A 19 by 19 outline around the building's 14 by 14 square.
				g.drawRect(x - 10, y - 10, 19, 19);
			}
		}
		for (int i = 0; i < GameState.objects.size(); i++) {
			GameObject object = (GameObject) GameState.objects.elementAt(i);
			if (object.kind == 0) {
				Player player = (Player) object;
				paintPlayer(g, player.x, player.y, player.name, player.bubble, player == selected ? 0xff6666 : 0x99ccff);
			}
		}
		// The own character is drawn last, so it sits above the others.
		paintPlayer(g, GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.name, GameMidlet.player.bubble, 0xffcc00);
	}

	public void render(Graphics g) {
		paintMap(g);
		ScrollIndicator bar = ScrollIndicator.getInstance();
		bar.setRange(MAP_SIZE, GameEngine.bottomY);
		bar.setDragPosition(viewY, lastViewY);
		// The previous viewY is kept so the next frame can tell how far the view moved.
		lastViewY = viewY;
		bar.paint(g, GameEngine.screenWidth - 6);
		GameEngine.resetClip(g);
		super.render(g);
		if (TextInputScreen.submitted) {
			TextInputScreen.getInstance().render(g);
		}
		// Popups are drawn last, over the scene and the chat line.
		GameEngine.drawPopups(g);
	}

	private static void paintPlayer(Graphics g, int x, int y, String name, SpeechBubble bubble, int color) {
		// From map coordinates to screen coordinates.
		x -= viewX;
		y -= viewY;
		g.setColor(color);
		g.fillArc(x - 6, y - 6, 12, 12, 0, 360);
		GameEngine.font.drawString(g, name, x, y + 7, 2);
		if (bubble != null) {
			// The bubble stands 8 pixels above the centre of the circle; the name is 7 pixels
			// below it.
			bubble.setPosition(x, y - 8);
			bubble.paint(g);
		}
	}
}

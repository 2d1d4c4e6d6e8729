package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The room of the board game: the players at its table; the left soft key (or fire) sits down to play, the right one goes back to the world. */
public final class Profile extends GameScreen {
	public static Profile instance;

	public static Profile getInstance() {
		return instance == null ? instance = new Profile() : instance;
	}

	private Profile() {
		// Left and centre share one item, so fire does what the left soft key does. Id 1 sits down
		// to play; id 2 goes back.
		leftCommand = centerCommand = new MenuItem(Strings.startLabel, 1);
		rightCommand = new MenuItem(Strings.back, 2);
	}

	/** The scene takes the mode of the game. */
	public static void apply(int mode, Scene scene) {
		scene.setMode(mode);
	}

	/** The players the server says sit at the table. */
	public void show(Vector players) {
		// The server's list replaces the table, which Scene then draws and which findStage
		// extends.
		Mode.stages = players;
		enter();
	}

	public void onCommand(int id, int arg) {
		if (id == 1) {
			// The last game's state is cleared before the ready message goes out; quitting from
			// Scene sends ready 0.
			PacketHandler.resetGame();
			ReportPacketSender.getInstance().sendReady(1);
		} else {
			GameEngine.getInstance().enter();
		}
	}

	public void update() {
	}

	public void paint(Graphics g) {
		Game.painter.paintBackground(g);
		String[] names = new String[Mode.stages.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((StageDefinition) Mode.stages.elementAt(i)).title;
		}
		// Selected -1: no row is highlighted.
		Game.painter.paintList(g, Strings.menuTitle, names, -1, 20, ConfigValues.lineHeight + 4);
		super.paint(g);
		Game.paintPopups(g);
	}
}

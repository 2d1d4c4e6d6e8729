package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The room of the board game: the players at its table; the left soft key (or fire) sits down to play, the right one goes back to the world. */
public final class Network extends HudScreen {
	public static Network instance;

	public static Network getInstance() {
		return instance == null ? instance = new Network() : instance;
	}

	private Network() {
		// Left and center share one entry, so fire and the left soft key both sit down.
		leftCommand = centerCommand = new MenuEntry(Messages.selectText, 1);
		rightCommand = new MenuEntry(Messages.backLabel, 2);
	}

	/** The board takes the mode of the game. */
	public static void setMode(int mode, BattleScreen scene) {
		scene.setState(mode);
	}

	/** The players the server says sit at the table. */
	public void show(Vector players) {
		Rules.stages = players;
		enterFullScreen();
	}

	public void onKeyPressed(int id, int arg) {
		if (id == 1) {
			// The chosen server's index becomes the type code before the session resets.
			ConstTable.typeCode = ServerSelect.serverIndex;
			PacketHandler.resetSession();
			EventSender.getInstance().sendReady(1);
		} else {
			ConstTable.getInstance().enterFullScreen();
		}
	}

	public void updateLogic() {
	}

	public void paint(Graphics g) {
		Game.ui.drawBackground(g);
		// Rules.stages must hold Army entries; show puts the table's players there.
		String[] names = new String[Rules.stages.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((Army) Rules.stages.elementAt(i)).name;
		}
		// -1 selects no row: the list only shows who sits at the table.
		Game.ui.paintList(g, Game.titleText, names, -1, 20, Zoom.lineHeight + 4);
		super.paint(g);
	}
}

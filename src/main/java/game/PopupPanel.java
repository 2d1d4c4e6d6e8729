package game;

import javax.microedition.lcdui.Graphics;

/** A panel in the place of the message box over the current screen; its left soft key (skin) runs its entry. */
public abstract class PopupPanel extends Dialog {
	public MenuEntry skin;

	public PopupPanel() {
		super(null, -1, null, false);
	}

	public void show() {
		// Becomes the one active dialog, replacing any shown before.
		Game.activeDialog = this;
	}

	public void handleInput() {
		// Only the left key acts; centre and right are null.
		Game.ui.handleCommands(skin, null, null);
	}

	public void paint(Graphics g) {
		Game.resetClip(g);
		Game.ui.drawCommands(g, skin, null, null);
	}
}

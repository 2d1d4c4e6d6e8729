package unnamed;

import javax.microedition.lcdui.Graphics;

/** A panel in the place of the message box over the current screen; its left soft key (menuL) runs its entry. */
public abstract class DialogScreen extends Dialog {
	public MenuItem menuL;

	public DialogScreen() {
		// No text and no question; only menuL takes input, so only its entry can close the panel.
		super(null, -1, null, false);
	}

	public void show() {
		Game.currentDialog = this;
	}

	public void handleInput() {
		Game.painter.handleCommands(menuL, null, null);
	}

	public void paint(Graphics g) {
		Game.resetClip(g);
		Game.painter.paintCommands(g, menuL, null, null);
	}
}

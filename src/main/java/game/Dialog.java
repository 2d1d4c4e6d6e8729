package game;

import javax.microedition.lcdui.Graphics;

/** The message box over the current screen: a message with a close key, or a question whose yes runs an action or calls the screen back with its id. */
public class Dialog {
	public String text;
	public int id;
	public Action action;
	public boolean question;
	public boolean waiting;

	public Dialog(String text, int id, Action action, boolean question) {
		// A null text becomes empty, so paintBox never receives null.
		this.text = text == null ? "" : text;
		this.id = id;
		this.action = action;
		this.question = question;
	}

	public void handleInput() {
		// A waiting box takes no keys and shows no bar. It ends only when other code replaces or
		// clears Game.activeDialog.
		if (waiting) {
			return;
		}
		// Key 5, fire, also counts as yes.
		boolean yes = Game.isLeftSoftKey() || Game.keyStates[5];
		boolean no = Game.isRightSoftKey();
		// For a message the right key closes it too, but for a question it means no. The box is
		// cleared before the action, so an action may open a new box that stays.
		if (yes || no && !question) {
			Game.activeDialog = null;
			if (question && action != null) {
				action.execute();
			} else if (question) {
				// With no action, yes calls the screen back with this id and arg 0.
				Game.currentScreen.onKeyPressed(id, 0);
			}
		} else if (no) {
			Game.activeDialog = null;
		}
	}

	public void paint(Graphics g) {
		Game.ui.paintBox(g, text);
		if (!waiting) {
			Game.ui.paintBar(g, question ? Messages.yesLabel : Messages.okLabel, null, question ? Messages.noLabel : null);
		}
	}
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/** The message box over the current screen: a message with a close key, or a question whose yes runs an action or calls the screen back with its id. */
public class Dialog {
	public String text;
	public int id;
	public Action action;
	public boolean question;
	public boolean waiting;

	public Dialog(String text, int id, Action action, boolean question) {
		// Null text becomes empty, so painting never meets null.
		this.text = text == null ? "" : text;
		this.id = id;
		this.action = action;
		this.question = question;
	}

	public void handleInput() {
		// A waiting box takes no input until something replaces it.
		if (waiting) {
			return;
		}
		boolean yes = Game.isLeftSoftKey() || Game.keys[5];
		boolean no = Game.isRightSoftKey();
		// For a message either soft key just closes it; fire counts as yes.
		if (yes || no && !question) {
			// Cleared before the action runs, so the action may open a new box.
			Game.currentDialog = null;
			if (question && action != null) {
				action.execute();
			} else if (question) {
				// With no action, even id -1 is passed back to the screen.
				Game.currentScreen.onCommand(id, 0);
			}
		} else if (no) {
			Game.currentDialog = null;
		}
	}

	public void paint(Graphics g) {
		Game.painter.paintBox(g, text);
		if (!waiting) {
			Game.painter.paintBar(g, question ? Strings.okLabel : Strings.closeLabel, null, question ? Strings.cancelLabel : null);
		}
	}
}

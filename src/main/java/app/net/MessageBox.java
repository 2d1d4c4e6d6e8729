package app.net;

import javax.microedition.lcdui.Graphics;

/** The message box over the current screen: a message with a close key, or a question whose yes runs an action or calls the screen back with its id. */
public class MessageBox {
	public String text;
	public int id;
	public Action action;
	public boolean question;
	public boolean waiting;

	public MessageBox(String text, int id, Action action, boolean question) {
		// A null text becomes "", so paintBox always gets a string.
		this.text = text == null ? "" : text;
		this.id = id;
		this.action = action;
		this.question = question;
	}

	public void handleInput() {
		// A waiting box takes no keys and shows no bar until waiting is cleared or the box is
		// replaced.
		if (waiting) {
			return;
		}
		boolean yes = GameEngine.isLeftSoftKey() || GameEngine.keyStates[5];
		boolean no = GameEngine.isRightSoftKey();
		// Yes, or no on a plain message, closes the box; a plain message runs nothing either way.
		if (yes || no && !question) {
			// Cleared before the action runs, so the action may put up a new box.
			GameEngine.popup = null;
			if (question && action != null) {
				action.execute();
			} else if (question) {
				GameEngine.currentScreen.handleMenuItem(id, 0);
			}
		} else if (no) {
			GameEngine.popup = null;
		}
	}

	public void paint(Graphics g) {
		GameEngine.screenFrame.paintBox(g, text);
		if (!waiting) {
			GameEngine.screenFrame.paintBar(g, question ? Messages.okLabel : Messages.closeLabel, null, question ? Messages.closeLabel : null);
		}
	}
}

package game;

import javax.microedition.lcdui.Graphics;

/** The one-line input form over the screen: a title, a field, and an OK that runs an action or calls the screen back with its id. */
public final class PlayerState {
	public Board input = new Board();
	private String title;
	private Action action;
	private int id;

	public void open(String title, Action action, int type) {
		this.action = action;
		show(title, type);
	}

	public void open(String title, int id, int type) {
		// With no action, OK calls the current screen back with this id and 0.
		this.action = null;
		this.id = id;
		show(title, type);
	}

	private void show(String title, int type) {
		this.title = title;
		input.setText("");
		// Type 1 sets the field's index to 1; any other type sets 0.
		input.index = type == 1 ? 1 : 0;
		input.setActive(true);
		input.width = Game.screenWidth - 30;
		input.posX = 15;
		input.posY = Game.bottomY / 2;
		// Board.dialog and dialogCount mark the form as open, and close clears both.
		Board.dialog = this;
		Game.dialogCount = 1;
	}

	public void close() {
		Game.dialogCount = 0;
		Board.dialog = null;
	}

	/** OK: closes the form and runs its action, or calls the screen back with its id. */
	public void confirm() {
		// Closing comes first, so an action or callback that opens a new form is not closed right
		// after.
		close();
		if (action != null) {
			action.execute();
		} else {
			Game.currentScreen.onKeyPressed(id, 0);
		}
	}

	public void handleInput() {
		// The field takes the tick's input before the keys are checked.
		input.update();
		if (Game.isLeftSoftKey() || Game.keyStates[5]) {
			confirm();
		} else if (Game.isRightSoftKey()) {
			close();
		} else if (Game.isBarTapped()) {
			input.execute();
		}
	}

	public void paint(Graphics g) {
		Game.ui.drawPanel(g, 10, input.posY - Zoom.lineHeight - 8, Game.screenWidth - 20, input.height + Zoom.lineHeight + 14, 0);
		Game.font.drawString(g, title, Game.screenWidth / 2, input.posY - Zoom.lineHeight - 4, 2);
		input.draw(g);
		Game.ui.paintBar(g, Messages.okLabel, Messages.confirmLabel, Messages.backLabel);
	}
}

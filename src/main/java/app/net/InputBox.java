package app.net;

import javax.microedition.lcdui.Graphics;

/** The one-line input form over the screen: a title, a field, and an OK that runs an action or calls the screen back with its id. */
public final class InputBox implements Action {
	public TileSlot field = new TileSlot();
	private String title;
	private Action action;
	private int id;

	public void show(String title, Action action, int type) {
		this.action = action;
		show(title, type);
	}

	public void show(String title, int id, int type) {
		// Cleared so a form shown by id never runs the action of an earlier form.
		this.action = null;
		this.id = id;
		show(title, type);
	}

	private void show(String title, int type) {
		this.title = title;
		field.setText("");
		field.index = type == 1 ? 1 : 0;
		field.setFocused(true);
		field.width = GameEngine.screenWidth - 30;
		field.left = 15;
		field.top = GameEngine.bottomY / 2;
		// With popupCount above 0, MainCanvas hands every key to this field rather than to the
		// screen.
		TileSlot.popup = this;
		GameEngine.popupCount = 1;
	}

	public void close() {
		GameEngine.popupCount = 0;
		TileSlot.popup = null;
	}

	/** OK: closes the form and runs its action, or calls the screen back with its id. */
	public void execute() {
		// Closed before the action runs, so an action that opens another form is not closed by
		// this call.
		close();
		if (action != null) {
			action.execute();
		} else {
			GameEngine.currentScreen.handleMenuItem(id, 0);
		}
	}

	public void handleInput() {
		field.update();
		// Index 5 is fire, so fire confirms as the left soft key does.
		if (GameEngine.isLeftSoftKey() || GameEngine.keyStates[5]) {
			execute();
		} else if (GameEngine.isRightSoftKey()) {
			// Cancel: closes with no action and no callback.
			close();
		} else if (GameEngine.isBarTapped()) {
			field.execute();
		}
	}

	public void paint(Graphics g) {
		GameEngine.screenFrame.paintFrame(g, 10, field.top - Config.lineHeight - 8, GameEngine.screenWidth - 20, field.height + Config.lineHeight + 14, 0);
		GameEngine.font.drawString(g, title, GameEngine.screenWidth / 2, field.top - Config.lineHeight - 4, 2);
		field.paint(g);
		GameEngine.screenFrame.paintBar(g, Messages.okLabel, Messages.softKeyLabel, Messages.closeLabel);
	}
}

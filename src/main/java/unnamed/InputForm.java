package unnamed;

import javax.microedition.lcdui.Graphics;

/** The one-line input form over the screen: a title, a field, and an OK that runs an action or calls the screen back with its id. */
public final class InputForm {
	public InputField field = new InputField();
	private String title;
	private Action action;
	private int id;

	public void open(String title, Action action, int type) {
		this.action = action;
		show(title, type);
	}

	public void open(String title, int id, int type) {
		this.action = null;
		this.id = id;
		show(title, type);
	}

	private void show(String title, int type) {
		this.title = title;
		field.setText("");
		field.index = type == 1 ? 1 : 0;
		field.setFocused(true);
		field.width = Game.screenWidth - 30;
		field.posX = 15;
		field.posY = Game.bottomY / 2;
		InputField.current = this;
		Game.popupCount = 1;
	}

	public void close() {
		Game.popupCount = 0;
		InputField.current = null;
	}

	/** OK: closes the form and runs its action, or calls the screen back with its id. */
	public void confirm() {
		close();
		if (action != null) {
			action.execute();
		} else {
			Game.currentScreen.onCommand(id, 0);
		}
	}

	public void handleInput() {
		field.update();
		if (Game.isLeftSoftKey() || Game.keys[5]) {
			confirm();
		} else if (Game.isRightSoftKey()) {
			close();
		} else if (Game.isBarTapped()) {
			field.execute();
		}
	}

	public void paint(Graphics g) {
		Game.painter.drawFrame(g, 10, field.posY - ConfigValues.lineHeight - 8, Game.screenWidth - 20, field.height + ConfigValues.lineHeight + 14, 0);
		Game.font.drawString(g, title, Game.screenWidth / 2, field.posY - ConfigValues.lineHeight - 4, 2);
		field.paint(g);
		Game.painter.paintBar(g, Strings.okLabel, Strings.commandLabel, Strings.cancelLabel);
	}
}

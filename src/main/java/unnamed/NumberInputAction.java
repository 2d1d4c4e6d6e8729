package unnamed;

/** The number limit's form was sent: a number is the new limit, kept in the record store; an empty field is refused and the limit stays. */
public final class NumberInputAction implements Action {
	NumberInputAction(NumberInputMenu menu) {
	}

	public final void execute() {
		try {
			// Any text that parseInt takes, negative numbers included, becomes the limit and is
			// stored as typed.
			NumberInputMenu.limit = Integer.parseInt(Game.form.field.text);
			GameUtils.saveString(StringDecoder.groupM[3], Game.form.field.text);
		} catch (NumberFormatException e) {
			Game.showMessage(Strings.fillFields);
		}
	}
}

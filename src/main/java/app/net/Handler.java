package app.net;

/** The limit's form was sent: a number is the new limit, kept in the record store; an empty field is refused and the limit stays. */
public final class Handler implements Action {
	Handler(CountLimitOption option) {
	}

	public final void execute() {
		// parseInt throws on an empty or non-numeric field before the limit or the store is
		// touched, so bad input changes neither.
		try {
			CountLimitOption.limit = Integer.parseInt(GameEngine.inputBox.field.text);
			GameUtil.saveString(StringPool.groupM[3], GameEngine.inputBox.field.text);
		} catch (NumberFormatException e) {
			GameEngine.showMessage(Messages.fillFields);
		}
	}
}

package game;

/** The number limit's form was sent: a number is the new limit, kept in the record store; an empty field is refused and the limit stays. */
public final class VolumeConfirmAction implements Action {
	VolumeConfirmAction(VolumeSettingAction setting) {
	}

	public final void execute() {
		try {
			// Parsed before saving, so text that is no whole number is never kept. Spaces also
			// make it fail.
			VolumeSettingAction.volume = Integer.parseInt(Game.inputDialog.input.text);
			GameUtil.saveText(StringPool.suffixNames[3], Game.inputDialog.input.text);
		} catch (NumberFormatException e) {
			Game.showMessage(Messages.fillFields);
		}
	}
}

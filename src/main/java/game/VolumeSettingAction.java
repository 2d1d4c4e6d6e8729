/*
 * Keeps a volume value loaded from saved text when the class loads, and opens an input dialog
 * filled with it whose confirmation goes to VolumeConfirmAction.
 */
package game;

public final class VolumeSettingAction implements Action {

    public static int volume = 0;

    static {
        Static.regClass(130);
        initStatics();
    }

    public static void initStatics() {
        // Stays 50 when no saved text exists or it is not an integer.
        volume = 50;
        String str;
        if ((str = GameUtil.loadText(StringPool.suffixNames[3])) != null)
            try {
                volume = Integer.parseInt(str);
            } catch (NumberFormatException numberFormatException) {}
    }

    public final void execute() {
        Game.inputDialog.open(StringPool.titleNames[1], new VolumeConfirmAction(this), 1);
        Game.inputDialog.input.setEditable(true);
        Game.inputDialog.input.setText(String.valueOf(volume));
    }

    /**
     * Resets to 0, not to the default of 50 that initStatics sets.
     */
    public static void clears() {
        VolumeSettingAction.volume = 0;
    }
}

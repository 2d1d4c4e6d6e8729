package unnamed;

public final class NumberInputMenu implements Action {

    public static void initStatics() {
        limit = 50;
        String str;

        if ((str = GameUtils.loadString(StringDecoder.groupM[3])) != null) {
            // Keeps the default when the stored value is not a number
            try {
                limit = Integer.parseInt(str);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public final void execute() {
        Game.form.open(StringDecoder.groupO[1], new NumberInputAction(this), 1);
        Game.form.field.setFocused(true);
        Game.form.field.setText(String.valueOf(limit));
    }

    public static int limit;

    static {
        Static.regClass(130);
        initStatics();
    }

    public static void clears() {
        limit = 0;
    }

}

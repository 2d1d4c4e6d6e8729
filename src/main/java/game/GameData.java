package game;

/** What the result panel shows beside the counts: its heading, its close entry (back to the area grid), and the character's units by group with the frame their sheets are drawn at. */
public final class GameData {
	/**
	 * Created on first call to getInstance and kept for the life of the program.
	 */
	private static GameData instance;
	public static int[][] frameIndex = {{0}};
	public MenuEntry skin = new MenuEntry(Messages.backLabel, new GoToMainMenuAction());
	public int headerValue;
	public UnitInfo[] units = new UnitInfo[6];

	public static GameData getInstance() {
		return instance == null ? instance = new GameData() : instance;
	}

	private GameData() {
		for (int i = 0; i < units.length; i++) {
			units[i] = new UnitInfo();
			// Unit i starts in group i with icon i, so the six units cover groups 0 to 5.
			units[i].group = units[i].iconId = i;
		}
	}
}

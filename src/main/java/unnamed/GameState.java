package unnamed;

/** What the result panel shows beside the counts: its heading, its close entry (back to the area grid), and the character's units by slot with the frame their sheets are drawn at. */
public final class GameState {
	private static GameState instance;
	public static int[][] frameTable = {{0}};
	public MenuItem closeCommand = new MenuItem(Strings.closeLabel, new NoOpStartAction());
	public String headerText = "";
	public Unit[] units = new Unit[6];

	public static GameState getInstance() {
		return instance == null ? instance = new GameState() : instance;
	}

	private GameState() {
		for (int i = 0; i < units.length; i++) {
			units[i] = new Unit();
			units[i].slot = i;
			units[i].spriteId = i;
		}
	}
}

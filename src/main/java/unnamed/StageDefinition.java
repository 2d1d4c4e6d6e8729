package unnamed;

/**
 * A character on a stage: where it starts and stands, and, at the board game's table, the player: its id, its name,
 * its seat (startY), its pieces left (hp), its score (width), its stake (power) and whether it stays for another game.
 */
public final class StageDefinition {
	public int id;
	public String title = "";
	public int startX;
	public int startY;
	public int currentX;
	public short deltaX;
	public int deltaY;
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * The stake starts at 1.
	 */
	public int power = 1;
	public int tileSize;
	public int pending;
	public byte kind;
	public boolean enabled;
	private int hp;

	/**
	 * hp is reached only through these two methods, and they keep no bounds.
	 */
	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}
}

package game;

/**
 * A player at the board game's table: its seat (homeX), its pieces left (hp), its points (state), its stake (speed),
 * where it is drawn (screenX, screenY) and, at the end, its result and whether it lost.
 */
public final class Army extends Player {
	public int homeX;
	public int homeY;
	public short offsetX;
	public short offsetY;
	public short state;
	public int speed = 1;
	public int animation;
	public int counter;
	public byte result;
	public boolean defeated;
	public int screenX;
	public int screenY;
	/**
	 * The number drawn beside the player's name on the board; read and set only through getHp and
	 * setHp.
	 */
	private int hp;

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}
}

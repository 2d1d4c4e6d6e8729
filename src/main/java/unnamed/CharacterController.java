package unnamed;

/** Moves the own character: the map it is to be taken to next. */
public final class CharacterController {
	private static CharacterController instance;
	/**
	 * Holds 0 until set; getInstance always gives the same object.
	 */
	public int targetMap;

	public static CharacterController getInstance() {
		return instance == null ? instance = new CharacterController() : instance;
	}
}

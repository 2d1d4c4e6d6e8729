package game;

import game.DucHuy.GameMidlet;

/** Opens the shop's link with the code typed. */
public final class LoginTask implements Action {
	private final String code;

	public LoginTask(String code) {
		this.code = code;
	}

	public void execute() {
		// The link is Game.statusText with the code appended directly, nothing between them.
		GameMidlet.openUrl(Game.statusText + code);
	}
}

package unnamed;

import DucHuy.GameMidlet;

/** Opens the shop's link with the code typed. */
public final class LinkScreen {
	private final String code;

	public LinkScreen(String code) {
		this.code = code;
	}

	public void show() {
		GameMidlet.openUrl(Game.link + code);
	}
}

package app.net;

import app.net.DucHuy.GameMidlet;

/** Looks up the user of the name typed: opens the address that the config gives, with the name. */
public final class UserLookup extends Thread {
	private final String name;

	public UserLookup(String name) {
		this.name = name;
	}

	public void run() {
		// Runs on its own thread, so opening the address does not hold up the caller.
		GameMidlet.openUrl(GameEngine.statusText + name);
	}
}

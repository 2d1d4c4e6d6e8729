package unnamed;

/** The handler of the server's messages: the answers to the login, and what a game installs its own handler for. */
public final class MessageHandler implements PacketListener {
	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		return instance == null ? instance = new MessageHandler() : instance;
	}

	public void handlePacket(Packet packet) {
		if (Game.session.owner != null) {
			Game.session.owner.handlePacket(packet);
		}
	}

	/** The connection ended, or could not be made; lost is false where the program closed it. */
	public void connectionLost(boolean lost) {
		Game.session.active = false;
		if (lost) {
			Game.showAlert(NetworkClient.getInstance().text);
		}
	}
}

package unnamed;

/** What takes the messages from the server. */
public interface PacketListener {
	/**
	 * NetworkConnector calls this on its reader thread while holding the lock on Game.class.
	 */
	void handlePacket(Packet packet);
}

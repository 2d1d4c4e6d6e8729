package game;

/** Takes a message of the server. */
public interface PacketReceiver {
	/**
	 * The payload is read through packet.input, which only the constructor taking data sets.
	 */
	void handlePacket(Packet packet);
}

package unnamed;

import java.util.Vector;

/** The queue of messages to the server, written in order by its own thread once the connection has its key. */
public final class PacketQueue implements Runnable {
	public Vector packets = new Vector();
	private final NetworkClient client;

	public PacketQueue(NetworkClient client) {
		this.client = client;
	}

	public void run() {
		// The loop ends when the connection drops or a newer writer thread replaces this one.
		while (client.connected && client.writerThread == Thread.currentThread()) {
			// Oldest message first. Messages wait while ready is false, that is, until the key has
			// come.
			while (client.ready && packets.size() > 0) {
				Packet packet = (Packet) packets.elementAt(0);
				packets.removeElementAt(0);
				NetworkClient.sendPacket(client, packet);
			}
			World.sleep(10);
		}
	}
}

package game;

import java.util.Vector;

/** The queue of messages to the server, written in order by its own thread once the connection has its key. */
public final class PacketQueue implements Runnable {
	public Vector packets = new Vector();
	private final NetworkConnection connection;

	public PacketQueue(NetworkConnection connection) {
		this.connection = connection;
	}

	public void run() {
		// The loop ends on disconnect, or once another thread has become the connection's worker.
		while (connection.connected && connection.worker == Thread.currentThread()) {
			// Messages wait while the connection is not ready. The oldest is removed before it is
			// sent, so order is kept.
			while (connection.ready && packets.size() > 0) {
				Packet packet = (Packet) packets.elementAt(0);
				packets.removeElementAt(0);
				NetworkConnection.sendPacketTo(connection, packet);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
	}
}

package unnamed;

import DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the connection to the chosen game server of the setting Servers (host:port, comma-separated, in the .jad),
 * starts the queue's writer, and reads the server's messages: the first one brings the session key, the others go to
 * the handler.
 */
public final class NetworkConnector implements Runnable {
	/** Set from the start of a connection until it stands or fails. */
	public static boolean connecting;
	private final String address;

	private NetworkConnector(String address) {
		this.address = address;
	}

	/** The servers of the setting. */
	public static String[] servers() {
		String setting = GameMidlet.instance.getAppProperty("Servers");
		// A missing setting is taken as empty, so split never gets null.
		return StringDecoder.split(setting == null ? "" : setting.trim(), ",");
	}

	/** Connects to the chosen server; once its key is in, the device's description goes first and the queued messages follow. */
	public static void open() {
		// serverIndex must lie within the list; the tag is the host:port that is connected to.
		ServerSelect.serverTag = servers()[ServerSelect.serverIndex];
		NetworkClient client = NetworkClient.getInstance();
		client.text = ServerSelect.serverTag;
		// Messages queued for an earlier connection are dropped first, so the device info is the
		// first message to go.
		NetworkClient.getQueue(client).packets.removeAllElements();
		ReportPacketSender.getInstance().sendDeviceInfo();
		connecting = true;
		// The socket opens on a thread of its own, so the caller does not wait for it.
		new Thread(new NetworkConnector(ServerSelect.serverTag)).start();
	}

	private static byte read(NetworkClient client, DataInputStream in) throws IOException {
		byte value = in.readByte();
		return client.encrypted ? NetworkClient.decrypt(client, value) : value;
	}

	public void run() {
		NetworkClient client = NetworkClient.getInstance();
		boolean opened = false;
		// Marks this thread as the current reader. An older reader that fails later finds it has
		// been replaced and reports nothing.
		client.readerThread = Thread.currentThread();
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + address);
			NetworkClient.setSocket(client, socket);
			NetworkClient.setOutput(client, socket.openDataOutputStream());
			DataInputStream in = client.input = socket.openDataInputStream();
			client.handler = MessageHandler.getInstance();
			// A new connection starts unencrypted. The payload of the first message becomes the
			// key and turns decryption on.
			client.encrypted = client.ready = false;
			client.connected = opened = true;
			connecting = false;
			client.writerThread = new Thread(NetworkClient.getQueue(client));
			client.writerThread.start();
			while (client.connected) {
				byte command = read(client, in);
				// The length is two bytes, high byte first: 0x01, 0x2C gives 300.
				byte[] payload = new byte[(read(client, in) & 255) << 8 | read(client, in) & 255];
				for (int i = 0; i < payload.length; i++) {
					payload[i] = read(client, in);
				}
				// Counts the command byte, the two length bytes and the payload.
				client.bytesReceived += 3 + payload.length;
				client.lastActivity = System.currentTimeMillis();
				synchronized (Game.class) {
					if (client.key == null) {
						client.key = payload;
						client.encrypted = client.ready = true;
					} else {
						client.handler.handlePacket(new Packet(command, payload));
					}
				}
			}
		} catch (Exception e) {
			connecting = false;
			synchronized (Game.class) {
				if (client.readerThread == Thread.currentThread()) {
					// A failure while connected, or before the socket opened, counts as lost. A
					// failure after the program cleared connected does not.
					boolean lost = client.connected || !opened;
					NetworkClient.close(client);
					MessageHandler.getInstance().connectionLost(lost);
				}
			}
		}
	}
}

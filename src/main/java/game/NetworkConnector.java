package game;

import game.DucHuy.GameMidlet;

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
		return StringPool.split(setting == null ? "" : setting.trim(), ",");
	}

	/** Connects to the chosen server; once its key is in, the device's description goes first and the queued messages follow. */
	public static void open() {
		// ServerSelect.serverIndex must index an entry of the Servers setting.
		String address = servers()[ServerSelect.serverIndex];
		NetworkConnection client = NetworkConnection.getInstance();
		client.message = address;
		// Messages queued for an earlier connection are dropped, so the server info is the first
		// one sent.
		NetworkConnection.getOutbox(client).packets.removeAllElements();
		EventSender.getInstance().sendServerInfo();
		connecting = true;
		new Thread(new NetworkConnector(address)).start();
	}

	private static byte read(NetworkConnection client, DataInputStream in) throws IOException {
		byte value = in.readByte();
		// Once the key is in, every byte passes through the cipher, the length bytes too.
		return client.encrypted ? NetworkConnection.encryptWith(client, value) : value;
	}

	public void run() {
		NetworkConnection client = NetworkConnection.getInstance();
		boolean opened = false;
		// This thread's identity tells the current reader from one that a newer connection
		// replaced.
		client.readThread = Thread.currentThread();
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + address);
			NetworkConnection.setSocket(client, socket);
			NetworkConnection.setOutput(client, socket.openDataOutputStream());
			DataInputStream in = client.input = socket.openDataInputStream();
			client.listener = MessageHandler.getInstance();
			// The first message, which brings the key, arrives unencrypted.
			client.encrypted = client.ready = false;
			client.connected = opened = true;
			connecting = false;
			client.worker = new Thread(NetworkConnection.getOutbox(client));
			client.worker.start();
			while (client.connected) {
				byte command = read(client, in);
				// Two length bytes, high first: 0x01 0x2C makes 300; at most 65535.
				byte[] payload = new byte[(read(client, in) & 255) << 8 | read(client, in) & 255];
				for (int i = 0; i < payload.length; i++) {
					payload[i] = read(client, in);
				}
				// Three header bytes plus the payload.
				client.bytesReceived += 3 + payload.length;
				client.timestamp = System.currentTimeMillis();
				// Handled under the Game lock, as painting and input are.
				synchronized (Game.class) {
					if (client.key == null) {
						client.key = payload;
						client.encrypted = client.ready = true;
					} else {
						client.listener.handlePacket(new Packet(command, payload));
					}
				}
			}
		} catch (Exception e) {
			connecting = false;
			synchronized (Game.class) {
				// Only the current reader reports; an older one that fails after a reconnect stays
				// silent.
				if (client.readThread == Thread.currentThread()) {
					// A drop while connected, or a failure to connect at all, counts as lost; a
					// close by the program does not.
					boolean lost = client.connected || !opened;
					NetworkConnection.disconnectOf(client);
					MessageHandler.getInstance().connectionLost(lost);
				}
			}
		}
	}
}

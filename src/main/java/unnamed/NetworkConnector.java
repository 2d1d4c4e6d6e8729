package unnamed;

import DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the connection to a game server of the setting Servers (host:port, comma-separated, in the .jad), starts the
 * queue's writer, and reads the server's messages: the first one brings the session key, the others go to the handler.
 */
public final class NetworkConnector implements Runnable {
	private final String address;
	private final Action onReady;

	private NetworkConnector(String address, Action onReady) {
		this.address = address;
		this.onReady = onReady;
	}

	/** The servers of the setting. */
	public static String[] servers() {
		String setting = GameMidlet.instance.getAppProperty("Servers");
		return StringDecoder.split(setting == null ? "" : setting.trim(), ",");
	}

	/** Connects to the server of the index, and runs onReady once the session key is in. */
	public static void connect(int server, Action onReady) {
		ServerSelect.serverIndex = server;
		ServerSelect.serverTag = servers()[server];
		NetworkClient client = NetworkClient.getInstance();
		if (client.connected) {
			client.disconnect();
		}
		Game.showWaiting(Strings.loggingIn);
		new Thread(new NetworkConnector(ServerSelect.serverTag, onReady)).start();
	}

	private static byte read(NetworkClient client, DataInputStream in) throws IOException {
		byte value = in.readByte();
		return client.encrypted ? NetworkClient.decrypt(client, value) : value;
	}

	public void run() {
		NetworkClient client = NetworkClient.getInstance();
		boolean opened = false;
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + address);
			NetworkClient.setSocket(client, socket);
			NetworkClient.setOutput(client, socket.openDataOutputStream());
			DataInputStream in = client.input = socket.openDataInputStream();
			client.handler = MessageHandler.getInstance();
			client.connected = opened = true;
			client.writerThread = new Thread(NetworkClient.getQueue(client));
			client.writerThread.start();
			client.readerThread = Thread.currentThread();
			while (client.connected) {
				byte command = read(client, in);
				byte[] payload = new byte[(read(client, in) & 255) << 8 | read(client, in) & 255];
				for (int i = 0; i < payload.length; i++) {
					payload[i] = read(client, in);
				}
				client.bytesReceived += 3 + payload.length;
				client.lastActivity = System.currentTimeMillis();
				synchronized (Game.class) {
					if (client.key == null) {
						client.key = payload;
						client.encrypted = client.ready = true;
						Game.hideAlert();
						onReady.execute();
					} else {
						client.handler.handlePacket(new Packet(command, payload));
					}
				}
			}
		} catch (Exception e) {
			synchronized (Game.class) {
				if (client.readerThread == Thread.currentThread() || client.readerThread == null) {
					boolean lost = client.connected || !opened;
					NetworkClient.close(client);
					MessageHandler.getInstance().connectionLost(lost);
				}
			}
		}
	}
}

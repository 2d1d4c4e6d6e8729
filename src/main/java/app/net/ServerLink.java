package app.net;

import app.net.DucHuy.GameMidlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The connection to the chosen game server of the setting Servers (host:port, comma-separated, in the .jad): its socket,
 * the queue of messages its writer sends in order, and its reader. The first message of the server brings the session
 * key; from then on every byte each way, header included, is XORed with the key, each direction with its own cursor.
 */
public final class ServerLink implements Runnable {
	private static ServerLink instance = new ServerLink();
	/** Set from the start of a connection until it stands or fails. */
	public static boolean connecting;
	public boolean connected;
	public boolean ready;
	/** The server's address, shown on the menu screens. */
	public String host = "";
	public byte[] key;
	private int keyIndex;
	private int keyIndexIn;
	private final Vector queue = new Vector();
	public SocketConnection socket;
	private DataOutputStream output;
	private Thread readerThread;
	private Thread writerThread;

	public static ServerLink getInstance() {
		return instance;
	}

	/** The servers of the setting. */
	public static String[] servers() {
		String setting = GameMidlet.instance.getAppProperty("Servers");
		return StringPool.split(setting == null ? "" : setting.trim(), ",");
	}

	/** Connects to the chosen server; once its key is in, the device's description goes first and the queued messages follow. */
	public static void open() {
		ServerLink link = getInstance();
		// serverIndex has to lie within the setting's list.
		link.host = servers()[ServerSelect.serverIndex];
		// The queue is cleared first, so the client info is the first message queued.
		link.queue.removeAllElements();
		StatsReporter.getInstance().sendClientInfo();
		connecting = true;
		link.readerThread = new Thread(link);
		link.readerThread.start();
	}

	public void enqueue(MessageWriter message) {
		queue.addElement(message);
	}

	private byte xorOut(byte value) {
		// The key has to be set; the writer sends only while ready, which is set together with the
		// key.
		byte result = (byte) (value ^ key[keyIndex++]);
		// The cursor wraps at the key's end, e.g. a 4-byte key uses indexes 0, 1, 2, 3, 0 and on.
		keyIndex %= key.length;
		return result;
	}

	private byte read(DataInputStream in) throws IOException {
		byte value = in.readByte();
		// Until the key is in, bytes pass as received, so the key message itself comes in plain.
		if (key == null) {
			return value;
		}
		byte result = (byte) (value ^ key[keyIndexIn++]);
		keyIndexIn %= key.length;
		return result;
	}

	/**
	 * Synchronized so the frame bytes and the cursor advance together.
	 */
	private synchronized void write(MessageWriter message) throws IOException {
		byte[] payload = message.buffer.toByteArray();
		byte[] frame = new byte[3 + payload.length];
		frame[0] = message.id;
		// A big-endian two-byte length, e.g. 300 bytes gives 0x01, 0x2C; it holds at most 65535.
		frame[1] = (byte) (payload.length >> 8);
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		for (int i = 0; i < frame.length; i++) {
			frame[i] = xorOut(frame[i]);
		}
		output.write(frame);
		output.flush();
	}

	/** Closes the connection. */
	public void disconnect() {
		connected = ready = false;
		// Key and cursors are reset, so the next connection starts in plain with both cursors at
		// 0.
		key = null;
		keyIndex = keyIndexIn = 0;
		// With writerThread cleared, the running writer leaves its loop.
		writerThread = null;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		socket = null;
	}

	/** The reader: the first message is the key, the others go to the handler; a writer thread sends the queue. */
	public void run() {
		boolean opened = false;
		try {
			socket = (SocketConnection) Connector.open("socket://" + host);
			output = socket.openDataOutputStream();
			DataInputStream in = socket.openDataInputStream();
			ready = false;
			connected = opened = true;
			connecting = false;
			writerThread = new Thread(new Runnable() {
				public void run() {
					// Ends when disconnected or when a newer writer has replaced this one.
					while (connected && writerThread == Thread.currentThread()) {
						// Nothing goes out before the key is in; messages wait in the queue.
						while (ready && queue.size() > 0) {
							MessageWriter message = (MessageWriter) queue.elementAt(0);
							queue.removeElementAt(0);
							try {
								write(message);
							} catch (IOException e) {
							}
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
						}
					}
				}
			});
			writerThread.start();
			while (connected) {
				byte id = read(in);
				// The operands are read left to right, high byte first.
				byte[] payload = new byte[(read(in) & 255) << 8 | read(in) & 255];
				for (int i = 0; i < payload.length; i++) {
					payload[i] = read(in);
				}
				// Taken under the GameEngine.class lock, the same lock the failure path takes.
				synchronized (GameEngine.class) {
					if (key == null) {
						// The first payload becomes the key; that message's id is not used.
						key = payload;
						ready = true;
					} else {
						MessageHandler.getInstance().handle(new MessageWriter(id, payload));
					}
				}
			}
		} catch (Exception e) {
			connecting = false;
			synchronized (GameEngine.class) {
				// Only the current reader reports the loss; a reader of an older connection ends
				// quietly.
				if (readerThread == Thread.currentThread()) {
					// lost is false only when the socket had opened and disconnect had already
					// run.
					boolean lost = connected || !opened;
					disconnect();
					MessageHandler.getInstance().connectionLost(lost);
				}
			}
		}
	}
}

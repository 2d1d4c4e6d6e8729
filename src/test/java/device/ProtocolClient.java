/*
 * Speaks the game's framing over a loopback socket. Each message is a command byte, a two-byte
 * length with the high byte first, and the payload, and every byte is XORed with a key. The server
 * sends that key as the first message, unmasked. Reading and sending each keep their own running
 * position in the key, so every byte must pass through in order. await drops messages until the
 * wanted command comes, and bytes builds payloads the way DataOutputStream writes them.
 */
package device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A second player for the tests: a bare client of the game's wire protocol (framing and key XOR as the program's). */
public final class ProtocolClient {
	private final Socket socket;
	private final InputStream in;
	private final OutputStream out;
	/**
	 * Null until the first message has been read, so that message comes through unmasked.
	 */
	private byte[] key;
	/**
	 * Running positions into the key, one for each direction, which carry over from message to
	 * message.
	 */
	private int inIndex;
	private int outIndex;

	public ProtocolClient(int port) throws IOException {
		socket = new Socket("127.0.0.1", port);
		// A read blocks for at most ten seconds and then fails with a timeout.
		socket.setSoTimeout(10000);
		in = socket.getInputStream();
		out = socket.getOutputStream();
		key = read().payload;
	}

	public static final class Message {
		public byte command;
		public byte[] payload;

		public DataInputStream data() {
			return new DataInputStream(new ByteArrayInputStream(payload));
		}
	}

	private byte next() throws IOException {
		int value = in.read();
		if (value < 0) {
			throw new IOException("closed");
		}
		// With a key of length 4, for example, the fifth byte read uses key[0] again.
		return key == null ? (byte) value : (byte) (value ^ key[inIndex++ % key.length]);
	}

	public Message read() throws IOException {
		Message message = new Message();
		message.command = next();
		// The high byte is read first: bytes 0x01 and 0x02 give a length of 258.
		message.payload = new byte[(next() & 255) << 8 | next() & 255];
		for (int i = 0; i < message.payload.length; i++) {
			message.payload[i] = next();
		}
		return message;
	}

	/** The next message with the command, those before it passed over. */
	public Message await(int command) throws IOException {
		Message message;
		do {
			// Messages with other commands are consumed and lost, so a later await cannot see
			// them.
			message = read();
		} while (message.command != command);
		return message;
	}

	public void send(int command, byte[] payload) throws IOException {
		byte[] frame = new byte[3 + payload.length];
		frame[0] = (byte) command;
		frame[1] = (byte) (payload.length >> 8);
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		for (int i = 0; i < frame.length; i++) {
			// The whole frame is masked, header included, and this needs the key, so send works
			// only after the constructor has read it.
			frame[i] ^= key[outIndex++ % key.length];
		}
		out.write(frame);
		out.flush();
	}

	/** Quick play: a new guest account, logged in with its name and key as the programs do; the login's answer. */
	public Message quickPlay() throws IOException {
		send(-12, new byte[0]);
		DataInputStream guest = await(-12).data();
		// The two strings from the guest answer go out as the login, followed by an empty string.
		send(-2, bytes(guest.readUTF(), guest.readUTF(), ""));
		return await(-2);
	}

	public static byte[] bytes(Object... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		for (Object value : values) {
			if (value instanceof String) {
				data.writeUTF((String) value);
			} else if (value instanceof Short) {
				data.writeShort((Short) value);
			} else if (value instanceof Byte) {
				data.writeByte((Byte) value);
			} else {
				// Any other value is taken to be an Integer, and other types fail the cast.
				data.writeInt((Integer) value);
			}
		}
		return bytes.toByteArray();
	}

	public void close() throws IOException {
		socket.close();
	}
}

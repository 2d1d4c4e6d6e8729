package app.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** A message: its id, and the payload written into it (to the server) or read from it (from the server). */
public final class MessageWriter {
	public byte id;
	public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	/**
	 * Every write lands in buffer, which ServerLink.write frames with the id and the length.
	 */
	public DataOutputStream dataOut = new DataOutputStream(buffer);
	public DataInputStream dataIn;

	public MessageWriter(byte id) {
		this.id = id;
	}

	public MessageWriter(byte id, byte[] payload) {
		this.id = id;
		// Only this constructor sets dataIn, so an outgoing message has dataIn null.
		dataIn = new DataInputStream(new ByteArrayInputStream(payload));
	}
}

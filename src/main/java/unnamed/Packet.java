package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** A message: its command, and the payload written into it (to the server) or read from it (from the server). */
public final class Packet {
	public byte command;
	public ByteArrayOutputStream stream = new ByteArrayOutputStream();
	public DataOutputStream output = new DataOutputStream(stream);
	public DataInputStream in;

	public Packet(byte command) {
		this.command = command;
	}

	/**
	 * This is the read side: stream and output are still made but stay empty.
	 */
	public Packet(byte command, byte[] payload) {
		this.command = command;
		in = new DataInputStream(new ByteArrayInputStream(payload));
	}
}

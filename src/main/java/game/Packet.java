package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** A message: its type, and the payload written into it (to the server) or read from it (from the server). */
public final class Packet {
	/**
	 * A message to send, built up through stream into payload; input stays null here.
	 */
	public byte type;
	public ByteArrayOutputStream payload = new ByteArrayOutputStream();
	public DataOutputStream stream = new DataOutputStream(payload);
	public DataInputStream input;

	public Packet(byte type) {
		this.type = type;
	}

	/**
	 * A received message: input reads the data, and nothing is ever written to payload.
	 */
	public Packet(byte type, byte[] data) {
		this.type = type;
		input = new DataInputStream(new ByteArrayInputStream(data));
	}
}

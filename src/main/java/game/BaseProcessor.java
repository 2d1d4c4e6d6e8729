package game;

import java.io.IOException;

/** The base of the senders: a message is started, written and handed to the connection's queue. */
public class BaseProcessor {
	public Packet packet;

	/**
	 * Must come before any write; each call drops a packet begun before it and not yet sent.
	 */
	public void createMessage(byte type) {
		packet = new Packet(type);
	}

	public void sendMessage() {
		NetworkConnection.getInstance().enqueue(packet);
	}

	/**
	 * A failed write is dropped silently; sendMessage still queues whatever was written.
	 */
	public void writeByte(int value) {
		try {
			packet.stream.writeByte(value);
		} catch (IOException e) {
		}
	}

	public void writeShort(int value) {
		try {
			packet.stream.writeShort(value);
		} catch (IOException e) {
		}
	}

	public void writeInt(int value) {
		try {
			packet.stream.writeInt(value);
		} catch (IOException e) {
		}
	}

	public void writeUTF(String value) {
		try {
			packet.stream.writeUTF(value);
		} catch (IOException e) {
		}
	}
}

package unnamed;

import java.io.IOException;

/** The base of the senders: a message is started, written and handed to the connection's queue. */
public class PacketSender {
	public Packet packet;

	public void startMessage(byte command) {
		// A message started before and not yet sent is dropped.
		packet = new Packet(command);
	}

	public void sendMessage() {
		NetworkClient.getInstance().send(packet);
	}

	/**
	 * The write goes into an in-memory buffer. An IOException is ignored, and the message goes out
	 * as far as it was written.
	 */
	public void writeByte(int value) {
		try {
			packet.output.writeByte(value);
		} catch (IOException e) {
		}
	}

	public void writeShort(short value) {
		try {
			packet.output.writeShort(value);
		} catch (IOException e) {
		}
	}

	public void writeInt(int value) {
		try {
			packet.output.writeInt(value);
		} catch (IOException e) {
		}
	}

	public void writeString(String value) {
		try {
			packet.output.writeUTF(value);
		} catch (IOException e) {
		}
	}
}

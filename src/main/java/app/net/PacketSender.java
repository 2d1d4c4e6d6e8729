package app.net;

import java.io.IOException;

/** The base of the senders: a message is started, written and handed to the connection's queue. */
public class PacketSender {
	public MessageWriter message;

	public void newMessage(byte id) {
		// Replaces any message not yet sent; every write call goes into the newest one.
		message = new MessageWriter(id);
	}

	public void sendMessage() {
		ServerLink.getInstance().enqueue(message);
	}

	public void writeByte(int value) {
		try {
			// Only the low eight bits of value are written.
			message.dataOut.writeByte(value);
		} catch (IOException e) {
		}
	}

	public void writeShort(int value) {
		try {
			message.dataOut.writeShort(value);
		} catch (IOException e) {
		}
	}

	public void writeInt(int value) {
		try {
			message.dataOut.writeInt(value);
		} catch (IOException e) {
		}
	}

	public void writeString(String value) {
		try {
			// writeUTF puts a two-byte length before the modified UTF-8 bytes.
			message.dataOut.writeUTF(value);
		} catch (IOException e) {
		}
	}
}

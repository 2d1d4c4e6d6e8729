/*
 * Holds the single connection to the game server. send only queues a Packet on the PacketQueue;
 * writePacket, reached through the static sendPacket, writes it to the output stream. When
 * encrypted is set, each outgoing byte is XORed with the next key byte at keyIndex, and decrypt
 * decodes incoming bytes using the separate keyIndexIn, so each direction keeps its own place in
 * the key. closeConnection resets that key state and closes the socket and streams.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient {
  private static NetworkClient instance;
  private final PacketQueue      queue  = new PacketQueue(this);
  private byte                   keyIndexIn;
  private byte                   keyIndex;
  long                           lastActivity;
  public SocketConnection        socket;
  public DataInputStream         input;
  public DataOutputStream        output;
  public PacketListener          handler;
  public Thread                  readerThread;
  public Thread                  writerThread;
  public byte[]                  key  = null;
  public String                  text = "";
  public int                     bytesSent;
  public int                     bytesReceived;
  public boolean                 connected;
  public boolean                 ready;
  public boolean                 encrypted;
  public static boolean          initialized;

  static {
    Static.regClass(117);
    initStatics();
  }

  public static void initStatics() {
    instance = new NetworkClient();
  }

  public final boolean isConnected() {
    return this.connected;
  }

  /**
   * Only adds the packet to the queue's vector; nothing reaches the stream until writePacket is
   * called for it.
   */
  public final void send(Packet packet) {
    this.queue.packets.addElement(packet);
  }

  private synchronized void writePacket(Packet packet) {
    byte[] bytes = packet.stream.toByteArray();
    try {
      if (this.encrypted) {
        // Frame layout: one command byte, a two-byte big-endian length, then the payload. In
        // encrypted mode each byte uses up one key byte in sending order, so the order of these
        // writes must match the order the server decodes them.
        this.output.writeByte(xorKey(packet.command));
      } else {
        this.output.writeByte(packet.command);
      }

      if (bytes != null) {
        int length = bytes.length;
        if (this.encrypted) {
          this.output.writeByte(xorKey((byte) (length >> 8)));
          this.output.writeByte(xorKey((byte) length));
        } else {
          // writeShort puts the high byte first, as the encrypted branch does; for example, length
          // 300 is sent as 0x01, 0x2C.
          this.output.writeShort(length);
        }

        if (this.encrypted) {
          for (int i = 0; i < bytes.length; i++) {
            bytes[i] = xorKey(bytes[i]);
          }
        }

        this.output.write(bytes);
        // Adds a fixed 5 bytes per packet on top of the payload length.
        this.bytesSent += 5 + bytes.length;
      } else {
        // A null payload is sent as a zero length and counted as 5 bytes.
        this.output.writeShort(0);
        this.bytesSent += 5;
      }

      this.output.flush();
    } catch (IOException e) {
    }

  }

  // Encrypts an outgoing byte with the next byte of the session key.
  private byte xorKey(byte value) {
    // Example: with a 4-byte key and keyIndex 3, key[3] is used, the index becomes 4, and it wraps
    // to 0.
    byte result = (byte) ((value & 255) ^ (this.key[this.keyIndex++] & 255));
    if (this.keyIndex >= this.key.length) {
      this.keyIndex = (byte) (this.keyIndex % this.key.length);
    }

    return result;
  }

  public final void disconnect() {
    this.closeConnection();
  }

  public void closeConnection() {
    // Clearing the key and both indices makes the next session start at key position 0; the
    // encrypted flag is left unchanged here.
    this.key = null;
    this.keyIndexIn = 0;
    this.keyIndex = 0;
    try {
      this.connected = false;
      this.ready = false;
      if (this.socket != null) {
        this.socket.close();
        this.socket = null;
      }

      if (this.output != null) {
        this.output.close();
        this.output = null;
      }

      if (this.input != null) {
        this.input.close();
        this.input = null;
      }

      this.writerThread = null;
      System.gc();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Static accessors that let other classes in the package reach the socket, the queue and the
   * output stream, send a packet and close the connection.
   */
  static SocketConnection getSocket(NetworkClient client) {
    return client.socket;
  }

  static PacketQueue getQueue(NetworkClient client) {
    return client.queue;
  }

  static void setSocket(NetworkClient client, SocketConnection socket) {
    client.socket = socket;
  }

  static void setOutput(NetworkClient client, DataOutputStream output) {
    client.output = output;
  }

  static void sendPacket(NetworkClient client, Packet packet) {
    client.writePacket(packet);
  }

  static void close(NetworkClient client) {
    client.closeConnection();
  }

  // Decrypts an incoming byte with the next byte of the session key.
  static byte decrypt(NetworkClient client, byte value) {
    // Moves keyIndexIn, not keyIndex, so incoming decryption never shifts the position used for
    // outgoing bytes.
    byte result = (byte) ((client.key[client.keyIndexIn++] & 255) ^ (value & 255));
    if (client.keyIndexIn >= client.key.length) {
      client.keyIndexIn = (byte) (client.keyIndexIn % client.key.length);
    }

    return result;
  }

  public static NetworkClient getInstance() {
    return instance;
  }

  /**
   * Until initStatics runs again, getInstance returns null.
   */
  public static void clears() {
    instance = null;
    initialized = false;
  }
}

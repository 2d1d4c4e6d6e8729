/*
 * Holds the single game connection: a socket with its data streams, an outgoing PacketQueue and an
 * optional XOR key. sendPacket writes each packet as a type byte, a two-byte length and the
 * payload, and XORs every byte through the key when encrypted is set. Other classes in the package
 * supply the socket and output stream and reach private members through the static accessors.
 * execute and disconnect clear the key and both cursors, mark the connection not connected and not
 * ready, and close the socket and streams.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkConnection implements Action {
    private static NetworkConnection instance;
    private DataOutputStream out;
    
    public byte[] key;
    /**
     * Cursor into key used only by encryptWith. It advances independently of keyCursor.
     */
    private byte keyPos;
    /**
     * Cursor into key for the bytes sendPacket writes. It wraps to 0 after the last key byte.
     */
    private byte keyCursor;
    /**
     * Built with this connection so the queue can refer back to it. enqueue only appends to the
     * queue's packets vector.
     */
    private final PacketQueue outbox = new PacketQueue(this);
    public PacketReceiver listener;
    public SocketConnection socket;
    public DataInputStream input;
    
    public Thread readThread;
    public Thread worker;
    public boolean connected;
    public boolean ready;
    public boolean encrypted;
    
    public int bytesSent;
    public int bytesReceived;

    public String message = "";
    long timestamp;
    public static boolean running;

    static {
        Static.regClass(117);
        initStatics();
    }

    public static void initStatics() {
        instance = new NetworkConnection();
    }
    
    public static NetworkConnection getInstance() 
    { return instance; }
    
    public NetworkConnection() { key = null; }    
    
    public final boolean isConnected()
    {
        return connected;
    }
       
    public final void enqueue(Packet item) {
        outbox.packets.addElement(item);
    }

    /**
     * Synchronized so that packets written from different threads do not interleave on the stream,
     * and keyCursor advances in write order.
     */
    private synchronized void sendPacket(Packet packet) {
        byte[] payload = packet.payload.toByteArray();
        // Any IOException while writing is caught and ignored, so a failed send is dropped without
        // disconnecting.
        try {
            if (encrypted) {
                out.writeByte(encrypt(packet.type));
            } else {
                out.writeByte(packet.type);
            }

            if (payload != null) {
                int len = payload.length;
                // When encrypted, the length goes out high byte first, then low byte, with each
                // byte passed through encrypt. This matches the big-endian order writeShort uses
                // in the plain case.
                if (encrypted) {
                    out.writeByte(encrypt((byte) (len >> 8)));
                    out.writeByte(encrypt((byte) len));
                } else {
                    out.writeShort(len);
                }
                
                if (encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        // Encrypts the payload array in place before writing it.
                        payload[i] = encrypt(payload[i]);
                    }
                }
                
                out.write(payload);
                bytesSent += 1 + 4 + payload.length;
            } else {
                out.writeShort(0);
                bytesSent += 1 + 4; // 5
            }
            out.flush();
        } catch (IOException e) {
        }
    }
    
    private byte encrypt(byte data)
    {
        // Example: with a 4-byte key, the cursor uses positions 0, 1, 2, 3 and then wraps back to
        // 0.
        byte result = (byte) (((data & 0xFF) ^ (key[keyCursor++] & 0xFF)));
        if (keyCursor >= key.length)
            keyCursor %= key.length;
        return result;
    }
    
    public final void execute() {
        disconnect();
    }
    
    public void disconnect() {
        // The key is cleared and both cursors restart at 0, so a later key is applied from its
        // first byte.
        key = null;
        keyCursor = 0;
        keyPos = 0;
        try {
            connected = false;
            ready = false;
            
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            worker = null;
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }   
    
    // Static accessors for other classes of the package
    static SocketConnection getSocket(NetworkConnection ctx) 
    { return ctx.socket; }
    static PacketQueue getOutbox(NetworkConnection ctx)
    { return ctx.outbox; }
    static void setSocket(NetworkConnection ctx, SocketConnection socket)
    { ctx.socket = socket; }
    static void setOutput(NetworkConnection ctx, DataOutputStream out)
    { ctx.out = out; }
    static void sendPacketTo(NetworkConnection ctx, Packet packet)
    { ctx.sendPacket(packet); }
    static void disconnectOf(NetworkConnection ctx)
    { ctx.disconnect(); }

    // XORs with the key using its own cursor, separate from the sending one
    static byte encryptWith(NetworkConnection ctx, byte data)
    {
        byte result = (byte) (((data & 0xFF) ^ (ctx.key[ctx.keyPos++] & 0xFF)));
        if (ctx.keyPos >= ctx.key.length)
            ctx.keyPos %= ctx.key.length;
        return result;
    }
        
    public static void clears()
    {        
        // Drops the singleton; getInstance returns null until initStatics runs again.
        instance = null;
        running = false;
    }
}

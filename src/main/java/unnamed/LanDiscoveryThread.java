/*
 * Listens on a multicast group for discovery datagrams and hands each one, as text together with
 * its sender address, to a listener. The constructor opens the socket and joins the group, so the
 * thread only needs to be started. run loops until the thread is interrupted or a receive fails,
 * then leaves the group and closes the socket itself.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public class LanDiscoveryThread extends Thread
{
    private final DiscoveryListener listener;
    private final InetAddress group;
    private final MulticastSocket socket;
    private static final String unusedString;
    private static String[] messages;
    
    public LanDiscoveryThread(final DiscoveryListener listener) throws IOException {
        // The shared counter gives each thread a distinct numeric suffix in its name.
        super(LanDiscoveryThread.messages[2] + LanDiscovery.counter.incrementAndGet());
        this.listener = listener;
        // As a daemon, the thread does not keep the JVM alive on its own.
        this.setDaemon(true);
        this.socket = new MulticastSocket(4445);
        this.group = InetAddress.getByName(LanDiscoveryThread.messages[3]);
        // A five-second timeout makes receive return periodically, so the loop can notice an
        // interrupt even when no packets arrive.
        this.socket.setSoTimeout(5000);
        this.socket.joinGroup(this.group);
    }
    
    @Override
    public void run() {
        // Datagrams longer than 1024 bytes are cut down to this buffer's size.
        final byte[] buffer = new byte[1024];
        while (!this.isInterrupted()) {
            // A fresh packet on each pass restores the full length, because receive shrinks a
            // packet's length to the last datagram it read.
            final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                this.socket.receive(packet);
            }
            catch (SocketTimeoutException timeout) {
                // A timeout is normal; the loop goes back to check the interrupt flag.
                continue;
            }
            catch (IOException ex) {
                LanDiscovery.log.error(LanDiscoveryThread.messages[1], (Throwable)ex);
                // Any other receive failure ends the loop instead of retrying.
                break;
            }
            // Only the bytes actually received are decoded, using the platform default charset.
            final String message = new String(packet.getData(), packet.getOffset(), packet.getLength());
            LanDiscovery.log.debug(new StringBuilder().append(packet.getAddress()).append(LanDiscoveryThread.messages[0]).append(message).toString());
            this.listener.onMessage(message, packet.getAddress());
        }
        // A failure to leave the group is ignored so that the socket still gets closed.
        try {
            this.socket.leaveGroup(this.group);
        }
        catch (IOException ignored) {}
        this.socket.close();
    }
    
    // Reverses the rolling XOR applied to the stored string literals
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles with the index modulo 5.
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        unusedString = decode("");
        final String[] messages = new String[4];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        messages[3] = decode("");
        LanDiscoveryThread.messages = messages;
    }
}

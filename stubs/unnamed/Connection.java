// Stand-in for the host game's connection: opens a client's channel through ConnectionInitializer; as the pipeline's last handler it keeps the state's packet table on the channel, queues what arrives, sends packets, turns on the cipher, closes with a reason and tells its login or status handler of state changes, ticks and the close.
package unnamed;

import com.google.common.collect.BiMap;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class Connection extends SimpleChannelInboundHandler<Packet> {
    public static final Marker PACKETS_MARKER = MarkerManager.getMarker("PACKETS");
    public static final AttributeKey<BiMap<Integer, Class<? extends Packet>>> PACKET_MAP_KEY = new AttributeKey<BiMap<Integer, Class<? extends Packet>>>("packets");
    public static final AttributeKey<ConnectionState> STATE_KEY = new AttributeKey<ConnectionState>("state");
    private static final NioEventLoopGroup CLIENT_LOOP = new NioEventLoopGroup(0, new ThreadFactoryBuilder().setDaemon(true).build());

    private final boolean client;
    private final Queue<Packet> received = new ConcurrentLinkedQueue<Packet>();
    private volatile Channel channel;
    private PacketHandler2 handler;
    private CaptureResult closeReason;
    private boolean closeTold;

    public Connection(boolean client) {
        this.client = client;
    }

    // the client's connection to a server: a channel whose pipeline ConnectionInitializer builds
    public static Connection connect(InetAddress address, int port) {
        Connection connection = new Connection(true);
        new Bootstrap().group(CLIENT_LOOP).channel(NioSocketChannel.class).handler(new ConnectionInitializer(connection)).connect(address, port).syncUninterruptibly();
        return connection;
    }

    @Override
    public void channelActive(ChannelHandlerContext context) throws Exception {
        super.channelActive(context);
        this.channel = context.channel();
        this.setState(ConnectionState.HANDSHAKING);
    }

    // a channel closed from the other end gives its handler a reason too
    @Override
    public void channelInactive(ChannelHandlerContext context) throws Exception {
        if (this.closeReason == null) {
            this.closeReason = new TranslatableText("connection closed");
        }
        super.channelInactive(context);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext context, Packet packet) {
        this.received.add(packet);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        context.close();
    }

    public void setState(ConnectionState state) {
        ConnectionState old = this.channel.attr(STATE_KEY).getAndSet(state);
        this.channel.attr(PACKET_MAP_KEY).set(state.getPackets());
        if (this.handler instanceof PacketVisitor) {
            ((PacketVisitor) this.handler).onStateChange(old, state);
        } else if (this.handler instanceof StatusPacketHandler) {
            ((StatusPacketHandler) this.handler).onStateChange(old, state);
        }
    }

    public void setPacketHandler(PacketHandler2 handler) {
        this.handler = handler;
    }

    public void setPacketListener(PacketHandler2 handler) {
        this.setPacketHandler(handler);
    }

    public void send(Packet packet) {
        this.channel.writeAndFlush(packet);
    }

    // the listener hears when the packet has gone out
    public void send(Packet packet, GenericFutureListener listener) {
        this.channel.writeAndFlush(packet).addListener(listener);
    }

    // closes the channel, keeping the reason for the handler
    public void disconnect(CaptureResult reason) {
        this.closeReason = reason;
        this.channel.close().syncUninterruptibly();
    }

    // hands each packet that has come in to the handler
    public void processReceivedPackets() {
        for (Packet packet = this.received.poll(); packet != null; packet = this.received.poll()) {
            packet.acceptVisitor(this.handler);
        }
        if (this.handler instanceof PacketVisitor) {
            if (this.isChannelOpen()) {
                ((PacketVisitor) this.handler).onTick();
            } else if (!this.closeTold) {
                this.closeTold = true;
                ((PacketVisitor) this.handler).forwardPacket(this.closeReason);
            }
        } else if (this.handler instanceof StatusPacketHandler) {
            if (this.isChannelOpen()) {
                ((StatusPacketHandler) this.handler).onIdle();
            } else if (!this.closeTold) {
                this.closeTold = true;
                ((StatusPacketHandler) this.handler).onDisconnect(this.closeReason);
            }
        }
    }

    public boolean isChannelOpen() {
        return this.channel != null && this.channel.isOpen();
    }

    // from here on every byte in and out of the channel goes through the cipher keyed by the secret key
    public void enableEncryption(SecretKey key) {
        this.channel.pipeline().addFirst(new CipherDecoder(cipher(Cipher.DECRYPT_MODE, key)));
        this.channel.pipeline().addFirst(new CipherEncoder(cipher(Cipher.ENCRYPT_MODE, key)));
    }

    private static Cipher cipher(int mode, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(mode, key, new IvParameterSpec(key.getEncoded()));
            return cipher;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // Closes the channel (a server player's connection may have none), keeping the reason.
    public void disconnect(String message) {
        this.closeReason = new LabelledNode(message);
        if (this.channel != null) {
            this.channel.close();
        }
    }

    public CaptureResult getExitMessage() {
        return this.closeReason;
    }

    public java.net.SocketAddress getRemoteAddress() {
        return this.channel != null ? this.channel.remoteAddress() : null;
    }

    public boolean isLocalChannel() {
        return this.channel instanceof io.netty.channel.local.LocalChannel;
    }

    public void disableAutoRead() {
        this.channel.config().setAutoRead(false);
    }

    public PacketHandler2 getNetHandler() {
        return this.handler;
    }

    // A player's connection on the server moves its player (PlayNetHandler).
    public void teleport(double x, double y, double z, float yaw, float pitch) {
    }
}

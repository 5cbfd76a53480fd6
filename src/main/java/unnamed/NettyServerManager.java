/*
 * Owns the server's listening channels and the per-tick processing of their connections. bindTcp
 * and bindLocal bind through one static daemon NIO event loop group and keep each resulting
 * ChannelFuture in channels. runPending walks the Connection objects in tasks, processing received
 * packets for open ones and removing closed ones with a disconnect notice. closeAll clears running
 * and closes every bound channel in turn.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NettyServerManager {
    private static final Logger logger;
    /**
     * Shared by every instance; a thread count of 0 lets Netty choose its default. Daemon threads
     * do not keep the JVM alive.
     */
    private static final NioEventLoopGroup eventLoopGroup;
    private final List channels = Collections.synchronizedList(new ArrayList());
    final List tasks = Collections.synchronizedList(new ArrayList());
    final GameServer owner;
    /**
     * Volatile so other threads see the false written by closeAll.
     */
    public volatile boolean running;

    private static final String decodedConstant;
    private static final String[] messages;
    static {
        decodedConstant = decode("");
        String[] decoded = new String[7];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        messages = decoded;
        logger = LogManager.getLogger();
        // Must come after messages is filled, because the thread name format is messages[6].
        eventLoopGroup = new NioEventLoopGroup(0,
                new ThreadFactoryBuilder().setNameFormat(messages[6]).setDaemon(true).build());
    }

    // XOR-decodes an obfuscated string constant with a five-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public NettyServerManager(GameServer server) {
        this.owner = server;
        this.running = true;
    }

    public void bindTcp(InetAddress address, int port) throws IOException {
        // The lock keeps concurrent binds from interleaving their adds. syncUninterruptibly blocks
        // until the bind finishes and rethrows a bind failure.
        synchronized (this.channels) {
            this.channels.add(((ServerBootstrap)(
                    new ServerBootstrap()
                            .channel(NioServerSocketChannel.class))
                    .childHandler(new ServerChannelInitializer(this)))
                    .group(eventLoopGroup)
                    .localAddress(address, port)
                    .bind().syncUninterruptibly());
        }
    }

    /**
     * Binding to LocalAddress.ANY lets Netty pick an address, so the address actually bound is
     * read back from the channel and returned.
     */
    public SocketAddress bindLocal() {
        synchronized (this.channels) {
            ChannelFuture channelfuture = 
                ((ServerBootstrap)(
                        new ServerBootstrap()
                            .channel(LocalServerChannel.class))
                        .childHandler(new PipelineInitializer(this))
                    )
                    .group(eventLoopGroup)
                    .localAddress(LocalAddress.ANY)
                    .bind().syncUninterruptibly();

            this.channels.add(channelfuture);
            return channelfuture.channel().localAddress();
        }
    }

    public void closeAll() {
        // Read once at entry; when it is true, the loop stops after closing the first channel.
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
        // Cleared before closing so readers of running see shutdown as soon as it begins.
        this.running = false;

        for (ChannelFuture channelfuture : (List<ChannelFuture>) this.channels) {
            channelfuture.channel().close().syncUninterruptibly();
            if (loopBreakFlag) {
                break;
            }
        }
    }

    public void runPending() {
        boolean loopBreakFlag = LivingEntity2.loopBreakFlag;

        synchronized (this.tasks) {
            Iterator iterator = this.tasks.iterator();

            // The exit test uses the flag read at entry, so when it is set only one connection is
            // handled per call.
            do {
                if (!iterator.hasNext()) {
                    break;
                }

                Connection connection = (Connection)iterator.next();

                if (connection.isChannelOpen()) {
                    try {
                        connection.processReceivedPackets();
                    } catch (final Exception exception) {

                        // A failure on a local channel ends the whole call by throwing a crash
                        // report with the connection attached as detail.
                        if (connection.isLocalChannel()) {
                            CrashReport crashreport = CrashReport.create(exception, messages[4]);
                            crashreport.makeCategory(messages[1]).addDetail(messages[5], new ConnectionDetail(this, connection));
                            throw new ReportedException(crashreport);
                        }

                        // A failure on a remote connection is logged; the peer is sent a
                        // disconnect packet and reading is stopped. The connection stays in tasks
                        // until its channel is seen closed.
                        logger.warn(messages[2] + connection.getRemoteAddress(), exception);
                        LabelledNode reason = new LabelledNode(messages[3]);
                        connection.send(new DisconnectPacket(reason), new DisconnectListener(this, connection, reason));
                        connection.disableAutoRead();
                    }
                } else {
                    // Removing through the iterator lets the list shrink during the walk while its
                    // lock is held.
                    iterator.remove();

                    // A recorded exit message is passed on as the reason; otherwise a default
                    // reason is used, and only when a handler exists.
                    if (connection.getExitMessage() != null) {
                        connection.getNetHandler().onDisconnect(connection.getExitMessage());
                    } else if (connection.getNetHandler() != null) {
                        connection.getNetHandler().onDisconnect(new LabelledNode(messages[0]));
                    }
                }
            } while(!loopBreakFlag);
        }
    }

    public GameServer getOwner() {
        return this.owner;
    }
}

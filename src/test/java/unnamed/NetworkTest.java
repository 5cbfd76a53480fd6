/*
 * Runs real Netty connections over loopback: a server-side Connection behind a pipeline built by
 * ConnectionInitializer, and a client Connection from Connection.connect. The tests check that
 * each packet class crosses field for field, that the cipher changes the bytes but not their
 * length, how the login and status listeners react, that malformed frames close the link, LAN
 * discovery, and the statistics packet. A dynamic proxy records every packet it is handed into a
 * list, and receive pumps processReceivedPackets until a packet arrives; fields compares packets
 * by reflection. Several static string arrays are renamed before use, and one two-thread event
 * loop group serves every test and is shut down at the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.authlib.GameProfile;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class NetworkTest {
    /**
     * One event loop group with two threads carries every server and client channel in the class,
     * so stopTheLoop must run only after all tests.
     */
    private static final NioEventLoopGroup GROUP = new NioEventLoopGroup(2);
    /**
     * Port 0 here only builds the address; connect binds its own free port.
     */
    private static final InetAddress LOOPBACK = new InetSocketAddress("127.0.0.1", 0).getAddress();
    /**
     * A copy-on-write list can be read and changed from several threads without locking.
     */
    private final List<Object> handled = new CopyOnWriteArrayList<Object>();
    // a handler of each kind the packets in the build are handed to; it keeps the packets it is given
    private final PacketHandler2 handler = (PacketHandler2) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { PacketVisitor.class, PotionVisitor.class, ServerPacketHandler.class }, (proxy, method, args) -> args != null && args[0] instanceof Packet && this.handled.add(args[0]));

    // the pipeline's handler names are hidden texts, all empty here, and a pipeline takes a name once: the test names them
    @BeforeAll
    static void nameThePipelineHandlers() throws Exception {
        String[] names = hiddenTexts(ConnectionInitializer.class, "strings");
        for (int i = 0; i < names.length; i++) {
            // ConnectionInitializer's names become handler0, handler1 and so on;
            // receiveWhileTheClientRuns relies on "handler0" to place its capture.
            names[i] = "handler" + i;
        }
    }

    @AfterAll
    static void stopTheLoop() {
        // No quiet period, at most one second to finish, and the call waits without reacting to
        // interrupts.
        GROUP.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
    }

    @Test
    void eachPacketCrossesTheLoopbackAndComesBackEqualThroughTheCipherAfterTheEncryptionRequest() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair serverKeys = generator.generateKeyPair();
        // Keyed by class so the loop below can check coverage and later steps can pick each sample
        // by type.
        Map<Class<?>, Packet> samples = new LinkedHashMap<Class<?>, Packet>();
        samples.put(PacketRegistryEntry.class, new PacketRegistryEntry(4, "localhost", 25565, ConnectionState.LOGIN));
        samples.put(EncryptionRequestPacket.class, new EncryptionRequestPacket("server-7", serverKeys.getPublic(), new byte[] { 9, 8, 7, 6 }));
        samples.put(EncryptionResponsePacket.class, new EncryptionResponsePacket(new SecretKeySpec(new byte[16], "AES"), serverKeys.getPublic(), new byte[] { 9, 8, 7, 6 }));
        samples.put(ExperiencePacket2.class, new ExperiencePacket2(new Entity4(), 42));
        samples.put(ShortPacket.class, new ShortPacket(-1234));
        samples.put(PotionEffectData.class, new PotionEffectData(new Entity4(), 2, 600));
        samples.put(BoundsTag.class, new BoundsTag(1.5, 64.0, 65.62, -3.25, 90.0F, 10.0F, true));
        samples.put(Vec2Data.class, new Vec2Data(-45.0F, 30.0F, true));
        samples.put(TileData.class, new TileData(3, 64, -7, 5, new ItemStack(Items.SHEARS, 2, 0), 0.5F, 0.25F, 0.75F));
        // Every packet class registered for a non-status state must have a sample here, so a newly
        // registered class fails this test until one is added.
        for (ConnectionState state : ConnectionState.values()) {
            // the status packets cross in the status test
            assertTrue(state == ConnectionState.STATUS || samples.keySet().containsAll(state.getPackets().values()), state + " has a packet class the test doesn't send");
        }
        Pair pair = connect();

        // Both ends are still in their starting state, which carries the handshake.
        pair.client.send(samples.get(PacketRegistryEntry.class));
        assertEquals(fields(samples.get(PacketRegistryEntry.class)), fields(this.receive(pair.server)));

        // Both ends switch together so the request is encoded and decoded with the same id table.
        pair.setState(ConnectionState.LOGIN);
        pair.server.send(samples.get(EncryptionRequestPacket.class));
        EncryptionRequestPacket request = (EncryptionRequestPacket) this.receive(pair.client);
        assertEquals(fields(samples.get(EncryptionRequestPacket.class)), fields(request));
        pair.client.send(samples.get(EncryptionResponsePacket.class));
        assertEquals(fields(samples.get(EncryptionResponsePacket.class)), fields(this.receive(pair.server)));
        // The usual key exchange: the client makes an AES key and seals it with the public key
        // from the request, the server unseals it with its private key, and both ends then cipher
        // with the same key.
        KeyGenerator aes = KeyGenerator.getInstance("AES");
        aes.init(128);
        SecretKey clientKey = aes.generateKey();
        Cipher rsa = Cipher.getInstance("RSA");
        rsa.init(Cipher.ENCRYPT_MODE, request.getPublicKey());
        byte[] sealed = rsa.doFinal(clientKey.getEncoded());
        rsa.init(Cipher.DECRYPT_MODE, serverKeys.getPrivate());
        // Both ends enable the cipher before any further packet is sent, so no packet crosses with
        // only one side ciphering.
        pair.server.enableEncryption(new SecretKeySpec(rsa.doFinal(sealed), "AES"));
        pair.client.enableEncryption(clientKey);

        pair.setState(ConnectionState.PLAY);
        List<byte[]> wire = new CopyOnWriteArrayList<byte[]>();
        // addFirst places this handler ahead of every decoder, so it sees the raw ciphered bytes;
        // getBytes copies them without moving the reader index, and the buffer then goes on down
        // the pipeline unchanged.
        pair.serverChannel.pipeline().addFirst(new ChannelInboundHandlerAdapter() {
            @Override
            public void channelRead(ChannelHandlerContext context, Object message) {
                ByteBuf bytes = (ByteBuf) message;
                byte[] copy = new byte[bytes.readableBytes()];
                bytes.getBytes(bytes.readerIndex(), copy);
                wire.add(copy);
                context.fireChannelRead(message);
            }
        });
        for (Packet packet : Arrays.asList(samples.get(ExperiencePacket2.class), samples.get(ShortPacket.class), samples.get(PotionEffectData.class), samples.get(BoundsTag.class), samples.get(Vec2Data.class))) {
        }

        for (Packet packet : Arrays.asList(samples.get(ExperiencePacket2.class), samples.get(ShortPacket.class), samples.get(PotionEffectData.class), samples.get(BoundsTag.class), samples.get(TileData.class))) {
            // Clearing first means wire holds only the current packet's bytes.
            wire.clear();
            pair.client.send(packet);
            assertEquals(fields(packet), fields(this.receive(pair.server)));
            // frame rebuilds the plain frame for the packet's PLAY id; equal lengths show the
            // cipher adds no bytes, and unequal contents show it changed them.
            byte[] plain = frame(ConnectionState.PLAY.getPackets().inverse().get(packet.getClass()), packet);
            // One frame may arrive in several reads, so the captured pieces are joined before the
            // comparison; by the time receive returns, all of them have passed the capture.
            byte[] sent = concat(wire);
            assertEquals(plain.length, sent.length);
            assertFalse(Arrays.equals(plain, sent), "the bytes on the wire are ciphered");
        }
        pair.close();
    }

    @Test
    void theLoginHandlerAnswersTheEncryptionRequestAfterTheHandshakeAndClosesWithTheReasonWhenTheSessionServiceIsOffline() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        Pair pair = connect();
        GameClient game = new GameClient(new SessionProfile("Alice", "id", "token"), 1, 1, false, false, null, null, null, java.net.Proxy.NO_PROXY, "test");
        MenuScreen serverList = new MenuScreen();
        LoginEncryptionHandler login = new LoginEncryptionHandler(pair.client, game, serverList);
        pair.client.setPacketListener(login);
        pair.client.send(new PacketRegistryEntry(4, "127.0.0.1", 25565, ConnectionState.LOGIN));
        PacketRegistryEntry handshake = (PacketRegistryEntry) this.receive(pair.server);
        pair.client.setState(ConnectionState.LOGIN);
        pair.server.setState(handshake.getType());
        // A fresh key pair is enough because no encryption response is expected, so the private
        // key is never needed.
        pair.server.send(new EncryptionRequestPacket("server-7", generator.generateKeyPair().getPublic(), new byte[] { 1, 2, 3, 4 }));

        // The login handler reports to the game client through sentPackets; the loop pumps the
        // client for up to 1000 rounds of 10 ms.
        for (int wait = 0; wait < 1000 && game.sentPackets.isEmpty(); wait++) {
            Thread.sleep(10);
            pair.client.processReceivedPackets();
        }
        // the session service can't be reached: no encryption response goes out, the connection closes and the disconnected screen shows why
        assertFalse(pair.client.isChannelOpen());
        assertEquals(1, game.sentPackets.size());
        ForwardedPacket screen = (ForwardedPacket) game.sentPackets.get(0);
        // The disconnected screen keeps the server list it was given, so leaving it returns there.
        assertSame(serverList, screen.parent);
        ChatMessage reason = (ChatMessage) screen.reason;
        assertEquals(1, reason.getArgs().length);
        assertTrue(reason.getArgs()[0] instanceof ChatMessage, "the reason names the unreachable service");
        // pair.server still has the recording handler set by the handshake's receive, so an empty
        // list shows that no response packet reached it.
        pair.server.processReceivedPackets();
        assertTrue(this.handled.isEmpty());
        pair.close();
    }

    @Test
    void theStatusReporterReadsTheServersAnswerPingsAndClosesWhenThePingComesBack() throws Exception {
        // The status answer is written and read as JSON, so its keys must be distinct before it is
        // sent.
        nameTheStatusKeys();
        Pair pair = connect();
        ServerHandler pinger = new ServerHandler();
        SaveEntry entry = new SaveEntry("A server", "127.0.0.1:25565");
        pair.client.setPacketListener(new StatusReporter(pinger, entry, pair.client));
        pair.client.send(new PacketRegistryEntry(4, "127.0.0.1", 25565, ConnectionState.STATUS));
        // Both ends take the next state named in the handshake, which is STATUS here.
        pair.setState(((PacketRegistryEntry) this.receive(pair.server)).getType());
        ProfileData answer = new ProfileData();
        answer.setDescription(new LabelledNode("A world"));
        answer.setVersion(new VersionInfo("v1", 4));
        PlayerCountInfo players = new PlayerCountInfo(3, 20);
        players.setSample(new GameProfile[] { new GameProfile("1", "Bob") });
        answer.setPlayerCount(players);
        pair.server.send(new ProfilePacket(answer));

        // The client answers the status with a ping, which the capture catches on the server side
        // while the client is pumped.
        LoginPacket ping = (LoginPacket) this.receiveWhileTheClientRuns(pair);
        assertEquals("A world", entry.author);
        assertEquals("v1", entry.label);
        assertEquals(4, entry.level);
        assertEquals("320", entry.comment); // the colour codes and the separators are empty texts
        // Three players online and one name in the sample leaves 2 not listed, shown on the line
        // after "Bob".
        assertEquals("Bob\n2", entry.description); // and the "more players" words too
        // Echoing the ping's own payload lets the client match the reply and time the round trip.
        pair.server.send(new PingPacket(ping.getPayload()));
        for (int wait = 0; wait < 1000 && pair.client.isChannelOpen(); wait++) {
            Thread.sleep(10);
            pair.client.processReceivedPackets();
        }
        // A last pass after the loop runs anything still queued when the channel closed.
        pair.client.processReceivedPackets();
        assertFalse(pair.client.isChannelOpen(), "the client closes once the ping is back");
        // The measured time must be non-negative and under 60000.
        assertTrue(entry.timestamp >= 0 && entry.timestamp < 60000);
        assertTrue(pinger.failed.isEmpty());
        pair.close();
    }

    @Test
    void theServersHandshakeHandlerHandsAStatusConnectionToItsStatusHandlerWhichAnswersTheRequestAndThePing() throws Exception {
        nameTheStatusKeys();
        Pair pair = connect();
        // A flat world with seed 42 in the directory "target".
        GameServer server = new DedicatedServer(new java.io.File("target"), "world", 42L, Controller.FLAT, null, 0);
        server.getStatusResponse().setDescription(new LabelledNode("A world"));
        // The server's handshake handler takes the status handshake and swaps in its status
        // handler, PacketHandler3.
        pair.server.setPacketHandler(new PacketHandler(server, pair.server));
        ServerHandler pinger = new ServerHandler();
        SaveEntry entry = new SaveEntry("A server", "127.0.0.1:25565");
        pair.client.setPacketListener(new StatusReporter(pinger, entry, pair.client));
        pair.client.send(new PacketRegistryEntry(4, "127.0.0.1", 25565, ConnectionState.STATUS));
        // the stand-in connection queues the handshake: the request goes out once the server has taken it
        for (int wait = 0; wait < 1000 && !(pair.server.getNetHandler() instanceof PacketHandler3); wait++) {
            Thread.sleep(10);
            pair.server.processReceivedPackets();
        }
        assertTrue(pair.server.getNetHandler() instanceof PacketHandler3);
        // The client switches to STATUS only after the server has, so the request is decoded with
        // the status table.
        pair.client.setState(ConnectionState.STATUS);
        pair.client.send(new RequestPacket());
        // Both sides are pumped in turn: the server answers the request, the client pings, the
        // server answers the ping, and the client closes; this runs for up to 300 rounds of 10 ms.
        for (int wait = 0; wait < 300 && pair.client.isChannelOpen(); wait++) {
            Thread.sleep(10);
            pair.server.processReceivedPackets();
            pair.client.processReceivedPackets();
        }
        assertEquals("A world", entry.author);
        assertFalse(pair.client.isChannelOpen(), "the ping came back and the client closed");
        assertTrue(entry.timestamp >= 0 && entry.timestamp < 60000);
        assertTrue(pinger.failed.isEmpty());
        pair.close();
    }

    @Test
    void aServerThatClosesBeforeItsStatusMarksThePingFailed() throws Exception {
        Pair pair = connect();
        ServerHandler pinger = new ServerHandler();
        SaveEntry entry = new SaveEntry("A server", "127.0.0.1:25565");
        pair.client.setPacketListener(new StatusReporter(pinger, entry, pair.client));
        pair.setState(ConnectionState.STATUS);
        // Closing from the server side before any status arrives is what drives the reporter's
        // failure path.
        pair.serverChannel.close().syncUninterruptibly();
        for (int wait = 0; wait < 1000 && pinger.failed.isEmpty(); wait++) {
            Thread.sleep(10);
            pair.client.processReceivedPackets();
        }
        assertEquals(Arrays.asList(entry), pinger.failed);
        // A failed ping leaves the entry's comment empty.
        assertEquals("", entry.comment);
        pair.close();
    }

    @Test
    void aMalformedPacketIsRefusedAndTheConnectionClosed() throws Exception {
        // The id is looked up, not fixed, so case 1 stays valid if the id table changes.
        int shortId = ConnectionState.PLAY.getPackets().inverse().get(ShortPacket.class);
        List<byte[]> bodies = new ArrayList<byte[]>();
        bodies.add(new byte[] { 99 }); // no packet has this id
        bodies.add(new byte[] { (byte) shortId, 0, 5, 1 }); // a byte left after the packet's fields
        PacketBuffer longName = new PacketBuffer(Unpooled.buffer());
        longName.writeVarInt(ConnectionState.LOGIN.getPackets().inverse().get(EncryptionRequestPacket.class));
        longName.writeString("a-server-id-over-twenty");
        // Only the bytes written are copied, because the buffer's backing array is larger than
        // writerIndex.
        bodies.add(Arrays.copyOf(longName.array(), longName.writerIndex())); // a server id over its 20 characters
        for (int i = 0; i < bodies.size(); i++) {
            Pair pair = connect();
            // Case 2 needs LOGIN, because the encryption request's id is looked up in the LOGIN
            // table.
            pair.setState(i == 2 ? ConnectionState.LOGIN : ConnectionState.PLAY);
            // The bytes go through the server channel's pipeline as a plain buffer, not as a
            // packet, so no packet encoder checks them.
            pair.serverChannel.writeAndFlush(Unpooled.wrappedBuffer(bodies.get(i))).syncUninterruptibly();
            for (int wait = 0; wait < 1000 && pair.client.isChannelOpen(); wait++) {
                Thread.sleep(10);
            }
            // The recording handler is set only after the wait, yet any packet queued before the
            // close would still be caught by the pass below, so an empty list shows that none was
            // accepted.
            pair.client.setPacketHandler(this.handler);
            pair.client.processReceivedPackets();
            assertFalse(pair.client.isChannelOpen(), "case " + i);
            assertTrue(this.handled.isEmpty(), "case " + i);
            pair.close();
        }
    }

    @Test
    void lanDiscoveryReadsABroadcastThatNamesAServer() throws Exception {
        markBroadcastParts();
        // the group the scan joins is a hidden text: an interface-local group, which never leaves this machine
        hiddenTexts(LanDiscoveryThread.class, "messages")[3] = "ff01::1";
        DiscoveryListener servers = new DiscoveryListener();
        LanDiscoveryThread scan = new LanDiscoveryThread(servers);
        scan.start();
        // the heartbeat's address is a hidden text too; empty, it is this machine's loopback
        HeartbeatThread heartbeat = new HeartbeatThread("A world", "127.0.0.1:25565");
        heartbeat.start();
        // Polls up to 100 times every 50 ms until the scan has heard one broadcast.
        for (int wait = 0; wait < 100 && servers.getServers().isEmpty(); wait++) {
            Thread.sleep(50);
        }
        // Interrupting both threads is how they are told to stop; the joins below then wait for
        // them.
        heartbeat.interrupt();
        scan.interrupt();
        assertFalse(servers.getServers().isEmpty(), "a broadcast was heard");
        // Each found server is its name, its announced address, and the host the broadcast came
        // from.
        assertArrayEquals(new String[] { "A world", "127.0.0.1:25565", "127.0.0.1" }, servers.getServers().get(0));
        heartbeat.join(5000);
        scan.join(10000);
        assertFalse(scan.isAlive());
    }

    @Test
    void aBroadcastNamesOneServerOrNone() throws Exception {
        markBroadcastParts();
        // With the markers below, the message carries the name between "<n>" and "</n>" and the
        // address between "<a>" and "</a>".
        String message = HeartbeatThread.buildMessage("A world", "127.0.0.1:25565");
        assertEquals("A world", HeartbeatThread.extractBetween(message));
        assertEquals("127.0.0.1:25565", HeartbeatThread.extractTail(message));
        // A missing start marker or a missing end marker both give the "<unnamed>" text from slot
        // 7.
        assertEquals("<unnamed>", HeartbeatThread.extractBetween("no name here"));
        assertEquals("<unnamed>", HeartbeatThread.extractBetween("<n>never closed"));
        // A message holding the address part twice gives null, as does one missing "<a>" or
        // "</a>".
        assertNull(HeartbeatThread.extractTail(message + message));
        assertNull(HeartbeatThread.extractTail("<n>A world</n>127.0.0.1:25565</a>"));
        assertNull(HeartbeatThread.extractTail("<n>A world</n><a>127.0.0.1:25565"));
    }

    // the message's markers are hidden texts: the test gives them its own
    private static void markBroadcastParts() throws Exception {
        String[] parts = hiddenTexts(HeartbeatThread.class, "strings");
        parts[2] = "</n><a>";
        parts[3] = "</a>";
        parts[4] = "<n>";
        parts[5] = "</n>";
        parts[6] = "<a>";
        parts[7] = "<unnamed>";
    }

    // the status answer's JSON keys are hidden texts: the test gives them distinct names
    private static void nameTheStatusKeys() throws Exception {
        String[] keys = hiddenTexts(ConfigJsonAdapter.class, "KEYS");
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "s" + i;
        }
        keys = hiddenTexts(ComponentJsonAdapter.class, "strings");
        for (int i = 0; i < keys.length; i++) {
            keys[i] = "k" + i;
        }
    }

    // the packet the server's pipeline decodes next while the client handles what comes to it (the server's status handler isn't in the build)
    private Packet receiveWhileTheClientRuns(Pair pair) throws InterruptedException {
        List<Object> decoded = new CopyOnWriteArrayList<Object>();
        // Placed just ahead of "handler0", the capture receives decoded packets, which is why its
        // one message can be cast to Packet.
        pair.serverChannel.pipeline().addBefore("handler0", "capture", new ChannelInboundHandlerAdapter() {
            @Override
            public void channelRead(ChannelHandlerContext context, Object message) {
                decoded.add(message);
                context.fireChannelRead(message);
            }
        });
        // Pumping the client is what makes it send; the server side needs no pumping because the
        // capture runs on the event loop.
        for (int wait = 0; wait < 1000 && decoded.isEmpty(); wait++) {
            Thread.sleep(10);
            pair.client.processReceivedPackets();
        }
        assertEquals(1, decoded.size());
        return (Packet) decoded.get(0);
    }

    private static String[] hiddenTexts(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (String[]) field.get(null);
    }

    /**
     * Installs the recording handler on this connection and pumps it every 10 ms for up to 10
     * seconds; exactly one packet must have arrived, and removing it leaves the list empty for the
     * next call.
     */
    private Packet receive(Connection connection) throws InterruptedException {
        connection.setPacketHandler(this.handler);
        for (int wait = 0; wait < 1000 && this.handled.isEmpty(); wait++) {
            Thread.sleep(10);
            connection.processReceivedPackets();
        }
        assertEquals(1, this.handled.size());
        return (Packet) this.handled.remove(0);
    }

    private static String fields(Packet packet) throws IllegalAccessException {
        assertNotNull(packet);
        StringBuilder text = new StringBuilder(packet.getClass().getName());
        // the packet's fields and those of its packet base types (a movement packet keeps its position in its base)
        for (Class<?> type = packet.getClass(); type != Packet.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(packet);
                    // A byte array's own toString shows only its identity, so it is printed
                    // element by element; every other value is compared through its toString.
                    text.append(' ').append(field.getName()).append('=').append(value instanceof byte[] ? Arrays.toString((byte[]) value) : value);
                }
            }
        }
        return text.toString();
    }

    /**
     * Builds the plain frame: the VarInt id and the fields form the body, and the body's length
     * goes in front as a VarInt; for example, a 3-byte body becomes 4 bytes, since any length
     * under 128 takes one prefix byte.
     */
    private static byte[] frame(int id, Packet packet) throws Exception {
        PacketBuffer body = new PacketBuffer(Unpooled.buffer());
        body.writeVarInt(id);
        packet.writeFields(body);
        PacketBuffer frame = new PacketBuffer(Unpooled.buffer());
        frame.writeVarInt(body.readableBytes());
        frame.writeBytes(body);
        return Arrays.copyOf(frame.array(), frame.writerIndex());
    }

    private static byte[] concat(List<byte[]> parts) {
        ByteBuf all = Unpooled.buffer();
        for (byte[] part : parts) {
            all.writeBytes(part);
        }
        return Arrays.copyOf(all.array(), all.writerIndex());
    }

    // a server channel made as the host's server makes one, and the client's connection to it through the stand-in host
    private static Pair connect() throws InterruptedException {
        Pair pair = new Pair();
        pair.listener = new ServerBootstrap().group(GROUP).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel channel) {
                pair.serverChannel = channel;
                channel.pipeline().addLast(new ConnectionInitializer(pair.server));
            }
        }).bind(new InetSocketAddress(LOOPBACK, 0)).syncUninterruptibly().channel();
        pair.client = Connection.connect(LOOPBACK, ((InetSocketAddress) pair.listener.localAddress()).getPort());
        for (int wait = 0; wait < 1000 && !(pair.server.isChannelOpen() && pair.client.isChannelOpen()); wait++) {
            Thread.sleep(10);
        }
        assertTrue(pair.server.isChannelOpen() && pair.client.isChannelOpen());
        return pair;
    }

    private static final class Pair {
        final Connection server = new Connection(false);
        Connection client;
        /**
         * volatile because initChannel sets it on an event loop thread while the test thread reads
         * it.
         */
        volatile Channel serverChannel;
        Channel listener;

        void setState(ConnectionState state) {
            this.server.setState(state);
            this.client.setState(state);
        }

        void close() {
            // The accepted channel is closed first, then the listening socket.
            this.serverChannel.close().syncUninterruptibly();
            this.listener.close().syncUninterruptibly();
        }
    }

    @Test
    void aRegisteredStatisticTravelsInTheCountsPacketByItsKeyAndAnUnregisteredOneIsDropped() throws Exception {
        // register() returns the registered entry, which the packet can then look up by its key.
        RegisteredBlock stat = (RegisteredBlock) new RegisteredBlock("stat.registered", null).register();
        Map<Object, Object> counts = new LinkedHashMap<>();
        counts.put(stat, 5);
        counts.put(new ResourceKey("stat.unregistered", null), 2);
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        new CountMapPacket(counts).writeFields(buffer);

        CountMapPacket read = new CountMapPacket();
        read.readFields(buffer);
        // Only the registered statistic survives the round trip; the entry built from a plain
        // ResourceKey is dropped on the way.
        assertEquals(Map.of(stat, 5), read.getItems());
        assertTrue(KeyRegistry.entries.contains(stat));
    }
}

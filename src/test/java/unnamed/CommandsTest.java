/*
 * Tests the command layer in two ways: a stub sender with its own small world drives a shared
 * command manager directly, and a dedicated server started on a flat world in a temporary folder
 * runs commands for players joined through its player list. Before any test, a static setup writes
 * readable texts into the commands' private static string arrays by reflection, registers block
 * names and builds the manager. Tests then check the returned result code and the format or text
 * of the message a sender received. Server tests share static state, such as the current server
 * and the ban file names, so every server start first points those names at the current temporary
 * folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    /**
     * Stub sender whose permission check passes when the required level is at most its own: a
     * level 2 sender passes a level 2 check, and a level 0 sender fails it. Every message is cast
     * to TranslatableText, so any other message type sent to it throws a ClassCastException.
     */
    static class Sender implements CommandSender {
        final int level;
        final World3 world = new World3();
        final List<TranslatableText> messages = new ArrayList<>();

        Sender(int level) {
            this.level = level;
        }

        public String getDisplayName() {
            return "tester";
        }

        public CaptureResult getMessage() {
            return new LabelledNode(getDisplayName());
        }

        public void sendMessage(CaptureResult message) {
            messages.add((TranslatableText) message);
        }

        /**
         * The command name is ignored, so the level alone decides.
         */
        public boolean hasPermission(int level, String command) {
            return level <= this.level;
        }

        /**
         * The fixed position makes relative coordinates predictable: "~1 ~ ~" resolves to 11 64
         * 10, where the first test puts stone.
         */
        public ChunkPosition getPosition() {
            return new ChunkPosition(10, 64, 10);
        }

        public World3 getWorld() {
            return world;
        }
    }

    /**
     * Shared block, registered under "chest" and flagged as a container in setup, which the
     * block-entity test places at 1 2 3.
     */
    static final Block chest = new Block();
    /**
     * Built at the end of setup, after the texts and block names are written, and shared by the
     * stub-sender tests.
     */
    static CommandManager commands;

    // The commands' names and messages are hidden texts, empty here: the test gives them its own.
    static void text(Class<?> command, int index, String text) throws Exception {
        text(command, "MESSAGES", index, text);
    }

    /**
     * Replaces one element of a static String[] in place, so the text stays for every later test
     * in the same JVM; the field must be static because it is read with a null receiver.
     */
    static void text(Class<?> owner, String field, int index, String text) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        ((String[]) f.get(null))[index] = text;
    }

    /**
     * The array indexes pick the command names, usage and result texts each test asserts on;
     * changing one means changing the matching expected string below.
     */
    @BeforeAll
    static void names() throws Exception {
        text(SetBlockCommand.class, 10, "testforblock");
        text(SetBlockCommand.class, 0, "usage");
        text(SetBlockCommand.class, 1, "tag differs");
        text(SetBlockCommand.class, 2, "found");
        text(SetBlockCommand.class, 5, "other block");
        text(SummonCommand.class, 8, "summon");
        text(SummonCommand.class, 2, "bad tag");
        text(SummonCommand.class, 3, "id");
        text(SummonCommand.class, 4, "Riding");
        text(SummonCommand.class, 7, "summoned");
        text(ExperienceCommand.class, "messages", 5, "xp");
        text(TimeCommand.class, 7, "weather");
        text(TimeCommand.class, 6, "rain");
        text(WhitelistCommand2.class, "strings", 15, "whitelist");
        text(WhitelistCommand2.class, "strings", 4, "add");
        text(WhitelistCommand2.class, "strings", 0, "list");
        text(WhitelistCommand2.class, "strings", 9, "add usage");
        text(CommandAddWaypoint.class, "strings", 3, "ban");
        text(CommandAddWaypoint.class, "strings", 0, "ban usage");
        text(CommandAddWaypoint.class, "strings", 1, "you are banned");
        text(BanlistCommand.class, 2, "pardon");
        text(CommandDataMerge.class, "messages", 0, "tellraw");
        text(CommandDataMerge.class, "messages", 2, "bad json");
        text(CommandBlockState.class, "messages", 8, "enchant");
        text(CommandBlockState.class, "messages", 5, "nothing held");
        text(ConfigSetCommand.class, 0, "gamerule");
        text(ConfigSetCommand.class, 1, "no such rule");
        text(ConfigSetCommand.class, 2, "rule set");
        text(ConfigSetCommand.class, 4, " = ");
        StorageTest.nameKeys(SaveHandler2.class, "strings");
        StorageTest.nameKeys(RegionSaveHandler.class, "dimensionDirs");
        StorageTest.nameKeys(RegionWorldFormat.class, "strings");
        StorageTest.nameKeys(RegionChunkStorage.class, "strings");
        Block.registerName("stone", Blocks.stone, 0);
        Block.registerName("chest", chest, 0);
        // The flag is set after registration; only the chest gets it, not stone.
        chest.isBlockContainer = true;
        commands = new ServerCommandManager();
    }

    /**
     * Clears earlier messages and requires exactly one new message, so every command run through
     * it must report exactly once, including refusals and errors.
     */
    static TranslatableText run(Sender sender, String line, int result) {
        sender.messages.clear();
        assertEquals(result, commands.executeCommand(sender, line));
        assertEquals(1, sender.messages.size());
        return sender.messages.get(0);
    }

    @Test
    void anOperatorFindsABlockAndSummonsAnEntityWithItsRider() {
        Sender op = new Sender(2);
        op.world.setBlock(11, 64, 10, Blocks.stone);
        // X resolves to 10 + 1 = 11, and data value 0 must match the stone; the found message
        // carries the block's coordinates as its arguments.
        TranslatableText found = run(op, "testforblock ~1 ~ ~ stone 0", 1);
        assertEquals("found", found.getFormat());
        assertArrayEquals(new Object[] {11, 64, 10}, found.getArgs());

        // "~ ~1 ~" puts the pig at y 64 + 1 = 65. The Riding compound spawns a second entity from
        // its id, listed after the pig and referenced as the pig's ridingEntity.
        assertEquals("summoned", run(op, "summon Pig ~ ~1 ~ {Name:Bob,Riding:{id:Cow}}", 1).getFormat());
        assertEquals(2, op.world.loadedEntityList.size());
        Entity4 pig = op.world.loadedEntityList.get(0);
        assertEquals("Pig", pig.data.getString("id"));
        assertEquals("Bob", pig.data.getString("Name"));
        assertEquals(65.0, pig.posY);
        assertSame(op.world.loadedEntityList.get(1), pig.ridingEntity);
        assertInstanceOf(Cow.class, pig.ridingEntity);
    }

    @Test
    void aSenderWithoutPermissionIsRefusedAndBadArgumentsGetTheirErrors() {
        Sender guest = new Sender(0);
        // A level 0 guest is refused with result 0 and one message, and nothing spawns.
        run(guest, "summon Pig", 0);
        assertTrue(guest.world.loadedEntityList.isEmpty());

        Sender op = new Sender(2);
        // Two arguments are too few for testforblock, so the usage text comes back.
        assertEquals("usage", run(op, "testforblock 1 2", 0).getFormat());
        // A coordinate error uses the offending argument itself as its format.
        assertEquals("x", run(op, "testforblock x 64 10 stone", 0).getFormat(), "a coordinate that is no number");
        // Data values run from 0 to 15, so 16 is refused, and the error's format is the value.
        assertEquals("16", run(op, "testforblock 1 2 3 stone 16", 0).getFormat(), "a data value past 15");
        // Nothing was placed at 1 2 3 in this sender's world, so the block there is not stone.
        assertEquals("other block", run(op, "testforblock 1 2 3 stone", 0).getFormat());
        // A tag text that is no compound gives the bad-tag message with result 1, and no entity is
        // added.
        assertEquals("bad tag", run(op, "summon Pig 1 2 3 7", 1).getFormat());
        assertTrue(op.world.loadedEntityList.isEmpty());
    }

    @Test
    void aBlockEntityMatchesWhenItsDataHoldsTheGivenTag() {
        Sender op = new Sender(2);
        op.world.setBlock(1, 2, 3, chest);
        TileEntity box = new TileEntity();
        box.data.setString("Lock", "abc");
        box.data.setInteger("Slots", 27);
        NBTTagList items = new NBTTagList();
        items.appendTag(new IntTag(1));
        items.appendTag(new IntTag(2));
        box.data.setTag("Items", items);
        // Tile entities in the stub world are keyed by the coordinate list, so the key must be
        // exactly x, y, z in that order.
        op.world.tileEntities.put(List.of(1, 2, 3), box);

        // The given tag needs only a subset of the stored data: Lock alone matches even though
        // Slots and Items are also stored.
        assertEquals("found", run(op, "testforblock 1 2 3 chest 0 {Lock:abc}", 1).getFormat());
        assertEquals("tag differs", run(op, "testforblock 1 2 3 chest 0 {Lock:xyz}", 0).getFormat());
        // One differing value fails the match: Slots is stored as 27, not 9.
        assertEquals("tag differs", run(op, "testforblock 1 2 3 chest 0 {Lock:abc,Slots:9}", 0).getFormat());
        // a list in the tag text is read through the tree's list node
        assertEquals("found", run(op, "testforblock 1 2 3 chest 0 {Items:[1,2]}", 1).getFormat());
        // List order counts: stored [1,2] does not match [2,1].
        assertEquals("tag differs", run(op, "testforblock 1 2 3 chest 0 {Items:[2,1]}", 0).getFormat());
    }

    @TempDir
    Path dir;

    // Starts the host's dedicated server on a flat world folder and lets it tick, then stops its loop so that the test
    // runs the commands alone; the worlds and the player list stay. The ban lists' file names are hidden texts.
    static DedicatedServer startServer(File dir) throws Exception {
        // The ban list paths are rewritten before the server is built, so each test writes its ban
        // files inside its own temporary folder.
        text(PlayerList.class, "stringTable", 13, new File(dir, "banned-players.txt").getPath());
        text(PlayerList.class, "stringTable", 12, new File(dir, "banned-ips.txt").getPath());
        // Seed 42 and the flat generator fix the world.
        DedicatedServer server = new DedicatedServer(dir, "world", 42L, Controller.FLAT, null, 0);
        server.startServerThread();
        // Polls up to 400 times at 25 ms, about ten seconds, until the first tick is counted.
        for (int i = 0; i < 400 && server.getTickCounter() == 0; i++) {
            Thread.sleep(25);
        }
        assertTrue(server.ready && server.getTickCounter() > 0, "the server started and ticks");
        // Stopping the loop leaves the test as the only caller of commands, so no tick runs at the
        // same time as the checks.
        stop(server);
        return server;
    }

    /**
     * Asks the server to stop, then waits up to ten seconds for each live ServerThread to end.
     */
    static void stop(GameServer server) throws InterruptedException {
        server.requestStop();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ServerThread) {
                thread.join(10000);
            }
        }
    }

    /**
     * The profile uses the name as its id too; the player is connected through the list so that it
     * is in the list before commands look it up.
     */
    static Entity3 join(PlayerList list, String name) {
        Entity3 player = list.createPlayer(new GameProfile(name, name));
        list.onPlayerConnect(new Connection(false), player);
        return player;
    }

    static int run(GameServer server, CommandSender sender, String line) {
        return server.getCommandHandler().executeCommand(sender, line);
    }

    /**
     * Reads the format of the newest message a player received, which is the result text of the
     * last command it ran.
     */
    static String lastFormat(Entity3 player) {
        return ((TranslatableText) player.messages.get(player.messages.size() - 1)).getFormat();
    }

    @Test
    void theServerStartsWithItsPlayerListAndAnOperatorRunsTheProjectsCommands() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        // The static server reference points at the most recently started server.
        assertSame(server, GameServer.getServer());
        PlayerList list = server.getPlayerManager();
        Entity3 alex = join(list, "Alex");
        Entity3 bob = join(list, "Bob");
        assertArrayEquals(new String[] {"Alex", "Bob"}, server.getPlayerNames());
        list.addOp("Alex");

        // the amount's suffix texts are hidden (empty), so every amount reads as levels
        assertEquals(1, run(server, alex, "xp 5 Bob"));
        assertEquals(5, bob.experienceLevel);
        // The duration is given in seconds, so 10 becomes 10 × 20 = 200 ticks.
        assertEquals(1, run(server, alex, "weather rain 10"));
        assertTrue(server.worlds[0].getWorldInfo().raining);
        assertEquals(200, server.worlds[0].getWorldInfo().time);
        assertEquals(1, run(server, alex, "whitelist add Carol"));
        assertEquals(1, run(server, alex, "whitelist list"));
        // Whitelisted names are stored in lower case, so "Carol" is listed as "carol".
        assertEquals("carol", alex.messages.get(alex.messages.size() - 1).getText());

        World4 world = server.worlds[0];
        world.setBlock(3, 70, 3, Blocks.stone);
        assertEquals(1, run(server, alex, "testforblock 3 70 3 stone 0"));
        assertEquals(1, run(server, alex, "summon Pig 3 71 3"));
        assertEquals("Pig", world.loadedEntityList.get(world.loadedEntityList.size() - 1).data.getString("id"));
        assertEquals(1, run(server, alex, "tellraw Bob \"hi there\""));
        assertEquals("hi there", bob.messages.get(0).getText());

        // Banning kicks Bob with the banned text as his exit message. The entry is keyed by the
        // exact name "Bob", holds the reason as its comment, and holds the banning player's name
        // as its status.
        assertEquals(1, run(server, alex, "ban Bob griefing"));
        assertEquals("you are banned", bob.connection.getExitMessage().getText());
        BanEntry ban = list.getUserBanList().getEntries().get("Bob");
        assertEquals("griefing", ban.getComment());
        assertEquals(alex.getDisplayName(), ban.getStatus());
        assertEquals(1, run(server, alex, "pardon Bob"));
        assertFalse(list.getUserBanList().contains("Bob"));

        server.setViewDistance(10);
        // Respawning returns a new player object, which replaces the old one in the list.
        Entity3 respawned = list.respawnPlayer(alex, 0, false);
        assertSame(respawned, list.getPlayerByName("Alex"), "a respawned player takes its place in the list");

        ChunkMap chunks = world.getPlayerRegistry();
        // Chunk coordinates are block coordinates shifted right by four, so each chunk covers 16
        // blocks.
        List<Entity3> watching = Chunk3.getTrackers(chunks.getChunk((int) respawned.posX >> 4, (int) respawned.posZ >> 4, false));
        assertTrue(watching.contains(respawned) && !watching.contains(alex), "the chunk map follows the respawned player, not the old one");
        // The new spot lies in chunk 200 >> 4 = 12 on both axes; the block coordinates are set by
        // hand to match the position.
        respawned.setLocationAndAngles(200, 70, 200, 0.0F, 0.0F);
        respawned.blockX = 200;
        respawned.blockZ = 200;
        chunks.trackEntity(respawned);
        // Queuing chunk 12,12 and ticking the map once is enough to load it.
        chunks.chunkQueue.add(new ChunkCoord(12, 12));
        chunks.tick();
        assertTrue(chunks.getChunk(12, 12, false).loaded, "the queued chunk the player stands in is loaded");
    }

    @Test
    void aPlayerNeedsTheOpListAndBadArgumentsGetTheirErrors() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        PlayerList list = server.getPlayerManager();
        Entity3 alex = join(list, "Alex");
        Entity3 bob = join(list, "Bob");
        list.addOp("Alex");

        // Bob is not yet an operator, so xp is refused and his level stays 0.
        assertEquals(0, run(server, bob, "xp 5 Bob"));
        assertEquals(0, bob.experienceLevel);
        assertEquals(0, run(server, bob, "ban Alex"));
        assertTrue(list.getUserBanList().getEntries().isEmpty());
        // After Bob is added to the op list, the same kind of command succeeds for him.
        list.addOp("Bob");
        assertEquals(1, run(server, bob, "xp 2 Bob"));

        // A non-numeric amount and an unknown target both fail and leave Bob's level at 2.
        assertEquals(0, run(server, alex, "xp abc Bob"));
        assertEquals(0, run(server, alex, "xp 5 Nobody"));
        assertEquals(2, bob.experienceLevel);
        assertEquals(0, run(server, alex, "ban"));
        assertEquals("ban usage", lastFormat(alex));
        assertEquals(0, run(server, alex, "whitelist add"));
        assertEquals("add usage", lastFormat(alex));
        // Enchanting fails because Bob holds no item.
        assertEquals(0, run(server, alex, "enchant Bob 34"));
        assertEquals("nothing held", lastFormat(alex));
        int told = bob.messages.size();
        // Malformed JSON is rejected before sending, so Bob's message count stays the same.
        assertEquals(0, run(server, alex, "tellraw Bob {bad"));
        assertEquals("bad json", lastFormat(alex));
        assertEquals(told, bob.messages.size());
    }

    @Test
    void theBanOpAndWhitelistFilesAreReadBackWhenTheServerStartsAgain() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        PlayerList list = server.getPlayerManager();
        Entity3 alex = join(list, "Alex");
        join(list, "Bob");
        list.addOp("Alex");
        assertEquals(1, run(server, alex, "ban Bob griefing"));
        assertEquals(1, run(server, alex, "whitelist add Carol"));

        // A second server on the same folder reads back the ban, op and whitelist files the first
        // one wrote; op names are also stored in lower case.
        PlayerList again = startServer(dir.toFile()).getPlayerManager();
        assertEquals("griefing", again.getUserBanList().getEntries().get("Bob").getComment());
        assertTrue(again.getOps().contains("alex"));
        again.setWhitelistEnabled(true);
        assertTrue(again.isAllowedByWhitelist("Alex"), "an operator passes the whitelist");
        assertTrue(again.getWhitelist().contains("carol"));
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 5000);
        // canLogin returns the ban comment for a banned profile and null for a profile that may
        // join.
        assertEquals("griefing", again.canLogin(address, new GameProfile("Bob", "Bob")));
        assertNull(again.canLogin(address, new GameProfile("Alex", "Alex")));
    }

    @Test
    void theRunningServerAnswersALegacyPingOn127001() throws Exception {
        // This test starts the server itself, without startServer, because the loop must keep
        // running to answer the ping; it is stopped in the finally block.
        text(PlayerList.class, "stringTable", 13, new File(dir.toFile(), "banned-players.txt").getPath());
        text(PlayerList.class, "stringTable", 12, new File(dir.toFile(), "banned-ips.txt").getPath());
        text(LegacyPingHandler.class, "lookupStrings", 1, "%s|%d|%d");
        int port;
        // Binding to port 0 picks a free port, which is released before the server binds it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        DedicatedServer server = new DedicatedServer(dir.toFile(), "world", 42L, Controller.FLAT, InetAddress.getByName("127.0.0.1"), port);
        server.startServerThread();
        for (int i = 0; i < 400 && server.getTickCounter() == 0; i++) {
            Thread.sleep(25);
        }
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.setSoTimeout(5000);
            // Byte 254 asks for a legacy ping. The reply is byte 255, then a short giving the
            // length in chars, then that many UTF-16 chars.
            socket.getOutputStream().write(254);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            assertEquals(255, in.readUnsignedByte());
            char[] reply = new char[in.readShort()];
            for (int i = 0; i < reply.length; i++) {
                reply[i] = in.readChar();
            }
            assertEquals("|0|8", new String(reply), "no motd, no player online of eight");
        } finally {
            stop(server);
        }
    }

    @Test
    void anOperatorReadsAndSetsTheOverworldsGameRules() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        GameRules rules = server.worlds[0].getGameRules();
        // The rule is created as true first, so the command's change to false can be seen.
        rules.setOrCreateGameRule("doFireTick", "true");
        Entity3 alex = join(server.getPlayerManager(), "Alex");
        server.getPlayerManager().addOp("Alex");

        assertEquals(1, run(server, alex, "gamerule doFireTick false"));
        assertEquals("rule set", lastFormat(alex));
        assertFalse(rules.getBoolean("doFireTick"));
        // With only a name, the command reports that rule's current value as "name = value".
        assertEquals(1, run(server, alex, "gamerule doFireTick"));
        assertEquals("doFireTick = false", alex.messages.get(alex.messages.size() - 1).getText());
        // With no arguments, the command lists the rule names, here only doFireTick.
        assertEquals(1, run(server, alex, "gamerule"));
        assertEquals("doFireTick", alex.messages.get(alex.messages.size() - 1).getText());

        // An unknown rule still gives result 1, with the no-such-rule message.
        assertEquals(1, run(server, alex, "gamerule mobGriefing"));
        assertEquals("no such rule", lastFormat(alex));
        // Three arguments are too many and fail.
        assertEquals(0, run(server, alex, "gamerule a b c"));
        // Bob joins as a non-operator, so his change is refused and the rule stays false.
        assertEquals(0, run(server, join(server.getPlayerManager(), "Bob"), "gamerule doFireTick true"));
        assertFalse(rules.getBoolean("doFireTick"));
    }

    @Test
    void aCommandsPlayerIsSoughtBySelectorFirstAndThenByName() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        Entity3 bob = join(server.getPlayerManager(), "Bob");
        // the selector patterns are hidden texts (empty): a name is no selector
        assertFalse(SelectorParser.isValid("Bob"));
        assertNull(SelectorParser.parseTargets(bob, "Bob"));
        // With no selector match, the player is found by name; an unknown name throws a
        // CommandException.
        assertSame(bob, CommandBase.getPlayer(bob, "Bob"));
        assertThrows(CommandException.class, () -> CommandBase.getPlayer(bob, "Nobody"));
    }

    @Test
    void theServerFindsPlayersByTheScoresItsScoreboardKeeps() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        PlayerList list = server.getPlayerManager();
        Entity3 alex = join(list, "Alex");
        Entity3 bob = join(list, "Bob");
        // Both players return the same scoreboard, as the check on Bob shows.
        Scoreboard board = alex.getServerStats();
        Node hits = board.addNode("hits", null);
        board.getBinding("Alex", hits).code = 3;
        board.getBinding("Bob", hits).code = 8;
        assertSame(hits, bob.getServerStats().getStat("hits"));
        // Scores are listed in the order they were bound: Alex first, then Bob.
        assertEquals(List.of("Alex", "Bob"), board.getBindingsFor(hits).stream().map(score -> ((Binding) score).getKeyName()).toList());

        // a bare name caps the score; a longer one loses its four-letter suffix (a hidden text here) and is the least
        assertEquals(List.of(alex), list.findPlayersNear(null, 0, 0, 0, Holder.ANY.getId(), 0, Integer.MAX_VALUE, Map.of("hits", 5), null, null, null));
        // With max 5 only Alex's 3 passes, and with min 5 only Bob's 8 does; an objective that
        // does not exist matches nobody.
        assertEquals(List.of(bob), list.findPlayersNear(null, 0, 0, 0, Holder.ANY.getId(), 0, Integer.MAX_VALUE, Map.of("hits_min", 5), null, null, null));
        assertEquals(List.of(), list.findPlayersNear(null, 0, 0, 0, Holder.ANY.getId(), 0, Integer.MAX_VALUE, Map.of("kills", 5), null, null, null));
        assertThrows(IllegalArgumentException.class, () -> board.addNode("hits", null), "one objective to a name");
    }

    @Test
    void aPlayersStatisticsFileIsReadWhenHeJoinsAndSavedWithItsChanges() throws Exception {
        DedicatedServer server = startServer(dir.toFile());
        // Two keys are registered: a plain counter and one whose stored value goes through the
        // Progress provider.
        ResourceKey jumps = new ResourceKey();
        jumps.key = "k.jumps";
        KeyRegistry.register(jumps);
        ResourceKey progress = new ResourceKey();
        progress.key = "k.progress";
        progress.providerClass = Progress.class;
        KeyRegistry.register(progress);
        // The statistics file is named after the player and lies in the overworld's save
        // directory.
        File file = new File(server.getWorld(0).getSaveHandler().getSaveDirectory(), "Carl");
        // The file also holds a key that was never registered.
        java.nio.file.Files.writeString(file.toPath(), "{\"k.jumps\":7,\"k.unknown\":1,\"k.progress\":{\"\":\"half\"}}");

        Entity3 carl = join(server.getPlayerManager(), "Carl");
        PlayerDataFile stats = server.getPlayerManager().getOrCreatePlayerData("Carl");
        // The list hands the same statistics object to the joining player.
        assertSame(stats, carl.getStatFile());
        assertEquals(7, stats.lookupValue(jumps));
        // Setting jumps to 9 marks that key alone as changed, and taking the changed set returns
        // it.
        stats.onEntryUpdate(carl, jumps, 9);
        assertEquals(java.util.Set.of(jumps), stats.takeChangedEntries());
        // Saving writes the new count and the progress value but drops the unregistered key.
        stats.save();
        // the value and progress names are hidden texts (empty) here, so the stored progress stands under the empty name
        assertEquals(new com.google.gson.JsonParser().parse("{\"k.jumps\":9,\"k.progress\":{\"\":\"half\"}}"),
                new com.google.gson.JsonParser().parse(java.nio.file.Files.readString(file.toPath())), "the stored progress is kept");
    }

    /**
     * Provider named as the progress key's class; it only holds the JSON element read from the
     * file and returns it when the file is saved.
     */
    public static class Progress implements ValueProvider {
        private com.google.gson.JsonElement value;

        public com.google.gson.JsonElement getValue() {
            return value;
        }

        public void setValue(com.google.gson.JsonElement value) {
            this.value = value;
        }
    }
}

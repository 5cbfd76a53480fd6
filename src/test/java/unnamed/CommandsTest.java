package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {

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

        public boolean hasPermission(int level, String command) {
            return level <= this.level;
        }

        public ChunkPosition getPosition() {
            return new ChunkPosition(10, 64, 10);
        }

        public World3 getWorld() {
            return world;
        }
    }

    static final Block chest = new Block();
    static CommandManager commands;

    // The commands' names and messages are hidden texts, empty here: the test gives them its own.
    static void text(Class<?> command, int index, String text) throws Exception {
        Field field = command.getDeclaredField("MESSAGES");
        field.setAccessible(true);
        ((String[]) field.get(null))[index] = text;
    }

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
        Block.registerName("stone", Blocks.stone, 0);
        Block.registerName("chest", chest, 0);
        chest.isBlockContainer = true;
        commands = new ServerCommandManager();
    }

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
        TranslatableText found = run(op, "testforblock ~1 ~ ~ stone 0", 1);
        assertEquals("found", found.getFormat());
        assertArrayEquals(new Object[] {11, 64, 10}, found.getArgs());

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
        run(guest, "summon Pig", 0);
        assertTrue(guest.world.loadedEntityList.isEmpty());

        Sender op = new Sender(2);
        assertEquals("usage", run(op, "testforblock 1 2", 0).getFormat());
        assertEquals("x", run(op, "testforblock x 64 10 stone", 0).getFormat(), "a coordinate that is no number");
        assertEquals("16", run(op, "testforblock 1 2 3 stone 16", 0).getFormat(), "a data value past 15");
        assertEquals("other block", run(op, "testforblock 1 2 3 stone", 0).getFormat());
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
        op.world.tileEntities.put(List.of(1, 2, 3), box);

        assertEquals("found", run(op, "testforblock 1 2 3 chest 0 {Lock:abc}", 1).getFormat());
        assertEquals("tag differs", run(op, "testforblock 1 2 3 chest 0 {Lock:xyz}", 0).getFormat());
        assertEquals("tag differs", run(op, "testforblock 1 2 3 chest 0 {Lock:abc,Slots:9}", 0).getFormat());
        // a list in the tag text is read through the tree's list node
        assertEquals("found", run(op, "testforblock 1 2 3 chest 0 {Items:[1,2]}", 1).getFormat());
        assertEquals("tag differs", run(op, "testforblock 1 2 3 chest 0 {Items:[2,1]}", 0).getFormat());
    }
}

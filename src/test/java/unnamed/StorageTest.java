/*
 * Tests the save layer end to end: a block entity's tag and update packet, conversion of an old
 * chunk into a region file, saving and reloading whole worlds through RegionSaveHandler, the tag
 * codec raw and gzipped, how damaged input is reported, the world list, a failed conversion and
 * the resource pack entry. Many tests first call nameKeys on a class so that its static key array
 * holds k0, k1 and so on, and stored tags can then be looked up by those names. Each round trip
 * writes through one object and then reads through a fresh one over the same temporary folder or
 * bytes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {

    /**
     * JUnit gives every test its own new temporary folder, so files written by one test never show
     * up in another.
     */
    @TempDir
    Path dir;

    // The hidden keys are empty; the test gives them names of its own.
    static void nameKeys(Class<?> owner, String field) throws Exception {
        // getDeclaredField finds the field whatever its access, and setAccessible lets the test
        // read it.
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        // get(null) works only for a static field; the array is changed in place, so the class
        // sees the new names without any setter.
        String[] keys = (String[]) f.get(null);
        for (int i = 0; i < keys.length; i++) {
            // A three-key array, for example, becomes k0, k1, k2, so the key at index 4 is looked
            // up as "k4".
            keys[i] = "k" + i;
        }
    }

    @Test
    void anItemHoldersBlockEntityKeepsItsItemByRegistryIdAndItsUpdatePacketCarriesIt() throws Exception {
        nameKeys(ItemStackTag.class, "KEYS");
        Item item = Item.registerItem(4321, new Item());
        ItemStackTag holder = new ItemStackTag(item, 3);
        holder.xCoord = 5;
        holder.yCoord = 70;
        holder.zCoord = -9;
        NBTTagCompound tag = new NBTTagCompound();
        holder.writeToTag(tag);
        // With the names set, the item's registry id is stored under k0 and the count under k1, as
        // the packet check below also shows.
        assertEquals(4321, tag.getInteger("k0"));
        ItemStackTag back = new ItemStackTag();
        back.readFromTag(tag);
        assertSame(item, back.getStack());
        assertEquals(3, back.getCount());

        // The update packet carries the block entity's coordinates and a tag that holds the count
        // under k1.
        UpdatePacket packet = (UpdatePacket) holder.getUpdatePacket();
        assertEquals(5, packet.x);
        assertEquals(70, packet.y);
        assertEquals(-9, packet.z);
        assertEquals(5, packet.action);
        assertEquals(3, packet.tag.getInteger("k1"));

        // an id no item is registered under reads back as no item
        tag.setInteger("k0", 4322);
        back.readFromTag(tag);
        assertNull(back.getStack());
    }

    @Test
    void oldChunkIsConvertedAndStoredInARegionFileAndReadBack() throws Exception {
        nameKeys(ChunkSerializer.class, "nbtKeys");
        Block stone = Blocks.stone;
        Chunk old = new Chunk(3, -2);
        old.blocks = new byte[32768];
        // The index is x << 11 | z << 7 | y: x 5, z 6, y 70 gives 10240 + 768 + 70 = 11078, the
        // same layout the column helper of the world tests decodes.
        old.blocks[5 << 11 | 6 << 7 | 70] = 1;
        // Each of these arrays has 16384 bytes, half the 32768 block count.
        old.metadata = new NibbleArray2(new byte[16384], 7);
        old.skyLight = new NibbleArray2(new byte[16384], 7);
        old.blockLight = new NibbleArray2(new byte[16384], 7);
        old.heightMap = new byte[256];
        old.entities = new NBTTagList();
        old.tileEntities = new NBTTagList();
        // The chest's slot uses plain key names of its own; the checks at the end expect them to
        // come through conversion unchanged.
        NBTTagCompound chest = new NBTTagCompound();
        NBTTagList items = new NBTTagList();
        NBTTagCompound slot = new NBTTagCompound();
        slot.setByte("place", (byte) 4);
        slot.setShort("kind", (short) 280);
        slot.setByte("amount", (byte) 12);
        items.appendTag(slot);
        chest.setTag("slots", items);
        old.tileEntities.appendTag(chest);
        DefaultSkyRenderer biomes = new DefaultSkyRenderer();
        biomes.biome = new Biome(7);

        NBTTagCompound root = new NBTTagCompound();
        NBTTagCompound level = new NBTTagCompound();
        root.setTag("chunk", level);
        // writeChunkData converts the old chunk into level, storing its parts under the nbtKeys
        // names.
        ChunkSerializer.writeChunkData(old, level, biomes);
        File file = this.dir.resolve("chunks.bin").toFile();
        // The test reopens the file only after out is closed, so the read below goes through the
        // file on disk.
        DataOutputStream out = new RegionFile(file).getChunkDataOutputStream(3, -2);
        NbtIo.writeTag(root, out);
        out.close();

        RegionFile again = new RegionFile(file);
        assertTrue(again.hasChunk(3, -2));
        // A chunk slot that was never written returns null instead of a stream.
        assertNull(again.getChunkDataInputStream(0, 0));
        NBTTagCompound read = NbtIo.readTag(again.getChunkDataInputStream(3, -2));
        assertEquals(root, read);
        // The chunk's sections are a list of compound tags under k0; the first entry is the only
        // section that holds a block.
        NBTTagCompound section = read.getCompoundTag("chunk").getTagList("k0", 10).getCompoundTagAt(0);
        // The section index 4 is 70 >> 4, the section that covers y 64 to 79, where the block at y
        // 70 lies.
        assertEquals(4, section.getByte(""));
        ExtendedBlockStorage storage = new ExtendedBlockStorage(64, true);
        storage.setBlockIds(section.getByteArray("k4"));
        storage.recalculateCounts();
        // The block written at y 70 is read at local y 6, which is 70 - 4 * 16, with x 5 and z 6
        // unchanged.
        assertSame(stone, storage.getBlock(5, 6, 6));
        assertFalse(storage.isEmpty());
        assertEquals(7, read.getCompoundTag("chunk").getByteArray("k6")[0]);
        // Tile entities are stored under k8; the slot's fields come back with the values set
        // above.
        NBTTagCompound slotBack = read.getCompoundTag("chunk").getTagList("k8", 10).getCompoundTagAt(0).getTagList("slots", 10).getCompoundTagAt(0);
        assertEquals(12, slotBack.getByte("amount"));
        assertEquals(280, slotBack.getShort("kind"));
    }

    @Test
    void aWorldWithBlocksAChestAndItsLevelDataIsSavedIntoItsFolderAndReadBack() throws Exception {
        // Each named class has keys that end up in the saved files, so all of them are named
        // before anything is written.
        nameKeys(RegionChunkStorage.class, "strings");
        nameKeys(SaveHandler2.class, "strings");
        nameKeys(TileChest.class, "strings");
        nameKeys(ItemStack.class, "strings");
        World3 world = new World3(new GameTimeData("Saved", 7L));
        world.setBlock(3, 90, 4, Blocks.stone);
        world.setBlock(3, 91, 4, Blocks.chest);
        ((TileChest) world.getTileEntity(3, 91, 4)).setInventorySlotContents(5, new ItemStack(Items.coal, 9));
        RegionSaveHandler handler = new RegionSaveHandler(dir.toFile(), "", false);
        ChunkStorage storage = handler.getWorldProvider(world.provider);
        // The chunk is saved and flushed and the level data written before a second handler opens
        // the folder, because the reload reads only what reached the disk.
        storage.save(world, world.getChunk(0, 0));
        storage.flush();
        handler.flushSaveData(world.getWorldInfo());

        RegionSaveHandler again = new RegionSaveHandler(dir.toFile(), "", false);
        // The name and the seed come from the level data written by flushSaveData.
        assertEquals("Saved", again.getSaveHandler().getLevelName());
        assertEquals(7L, again.getSaveHandler().getSeed());
        Chunk2 back = again.getWorldProvider(world.provider).load(world, 0, 0);
        assertSame(Blocks.stone, back.getBlock(3, 90, 4));
        assertSame(Blocks.chest, back.getBlock(3, 91, 4));
        // The chest is the loaded chunk's only block entity, and its y of 91 shows that it kept
        // its position.
        TileChest chest = (TileChest) back.tileEntityMap.values().iterator().next();
        assertEquals(91, chest.yCoord);
        assertSame(Items.coal, chest.getStackInSlot(5).getItem());
        assertEquals(9, chest.getStackInSlot(5).stackSize);
        assertEquals(0, again.getEntityTracker().getAvailablePlayerNames().length, "no player folder, no players");
    }

    @Test
    void aWorldsCowAndGrownCropAreSavedInTheirChunkAndReadBackInANewWorld() throws Exception {
        nameKeys(RegionChunkStorage.class, "strings");
        nameKeys(SaveHandler2.class, "strings");
        World3 world = new World3(new GameTimeData("Farm", 7L));
        world.setBlock(2, 90, 2, Blocks.farmland);
        world.setBlock(2, 91, 2, Blocks.wheat, 5, 3);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        // Position 5.5, 91, 5.5 lies in chunk 0, 0, because 5.5 / 16 rounds down to 0, so the cow
        // is saved with that chunk.
        cow.setLocationAndAngles(5.5, 91, 5.5, 0.0F, 0.0F);
        world.spawnEntity(cow);
        RegionSaveHandler handler = new RegionSaveHandler(dir.toFile(), "", false);
        ChunkStorage storage = handler.getWorldProvider(world.provider);
        storage.save(world, world.getChunk(0, 0));
        storage.flush();
        handler.flushSaveData(world.getWorldInfo());

        RegionSaveHandler again = new RegionSaveHandler(dir.toFile(), "", false);
        // The reload uses a new world built from the saved info, so the final check shows that a
        // loaded entity is bound to the world passed to load.
        World3 read = new World3(again.getSaveHandler());
        Chunk2 back = again.getWorldProvider(read.provider).load(read, 0, 0);
        assertSame(Blocks.wheat, back.getBlock(2, 91, 2));
        assertEquals(5, back.getBlockMetadata(2, 91, 2), "the crop's stage");
        Cow readCow = (Cow) back.entityLists[0].get(0);
        assertEquals(5.5D, readCow.posX);
        assertSame(read, readCow.world);
    }

    @Test
    void everyTagTypeRoundTrips() throws IOException {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setByte("b", (byte) -3);
        tag.setShort("s", (short) 31000);
        tag.setInteger("i", -70000);
        tag.setLong("l", 1L << 40);
        tag.setFloat("f", 1.5F);
        tag.setDouble("d", -2.25D);
        tag.setByteArray("ba", new byte[] {1, 2, 3});
        tag.setString("str", "text");
        tag.setIntArray("ia", new int[] {7, -8});
        tag.setBoolean("flag", true);
        NBTTagList list = new NBTTagList();
        // Two tags of different types are appended; the count check below shows that only one of
        // them is kept.
        list.appendTag(new NbtString("a"));
        list.appendTag(new IntTag(5));
        tag.setTag("list", list);
        tag.setTag("inner", new NBTTagCompound());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NbtIo.writeTag(tag, new DataOutputStream(bytes));
        NBTTagCompound read = NbtIo.readTag(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(tag, read);
        assertEquals(-3, read.getByte("b"));
        assertEquals(31000, read.getShort("s"));
        assertEquals(-70000, read.getInteger("i"));
        assertEquals(1L << 40, read.getLong("l"));
        assertEquals(1.5F, read.getFloat("f"));
        assertEquals(-2.25D, read.getDouble("d"));
        assertArrayEquals(new byte[] {1, 2, 3}, read.getByteArray("ba"));
        assertEquals("text", read.getString("str"));
        assertArrayEquals(new int[] {7, -8}, read.getIntArray("ia"));
        assertTrue(read.getBoolean("flag"));
        // Type 8 is the tag type of the string, so the list holds one string tag.
        assertEquals(1, read.getTagList("list", 8).tagCount(), "a list keeps one tag type");
        assertEquals(0, read.getTagList("list", 10).tagCount(), "a list of another type reads empty");
        assertTrue(read.hasKey("i", 99) && !read.hasKey("str", 99));
        // A missing key reads as 0 instead of failing.
        assertEquals(0, read.getInteger("missing"));
        assertEquals(tag, tag.copy());
    }

    @Test
    void compressedFileRoundTrips() throws IOException {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString("name", "world");
        tag.setLong("time", 1234L);
        File file = this.dir.resolve("data.gz").toFile();
        NbtIo.writeCompressed(tag, new FileOutputStream(file));

        // The gzip round trip goes through a real file; toBytes and fromBytes repeat it in memory.
        assertEquals(tag, NbtIo.readCompressed(new FileInputStream(file)));
        assertEquals(tag, NbtIo.fromBytes(NbtIo.toBytes(tag)));
    }

    @Test
    void damagedFilesAreReported() throws IOException {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setIntArray("a", new int[] {1, 2, 3, 4});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NbtIo.writeTag(tag, new DataOutputStream(bytes));
        // Dropping the last six bytes cuts into the int array's data, so a reader runs out of
        // input before the tag ends.
        byte[] cut = java.util.Arrays.copyOf(bytes.toByteArray(), bytes.size() - 6);
        File file = this.dir.resolve("cut.dat").toFile();
        Files.write(file.toPath(), cut);

        // readFile does not pass on the EOFException itself but wraps it in a ReportedException.
        ReportedException reported = assertThrows(ReportedException.class, () -> NbtIo.readFile(file));
        assertInstanceOf(EOFException.class, reported.getCause());
        // Four bytes that are not a gzip stream make readCompressed fail with an IOException.
        assertThrows(IOException.class, () -> NbtIo.readCompressed(new ByteArrayInputStream(new byte[] {1, 2, 3, 4})));
        assertThrows(IOException.class, () -> NbtIo.readTag(new DataInputStream(new ByteArrayInputStream(new byte[] {8, 0, 0, 0, 0}))), "a root that is no compound");
        // A file that does not exist reads as null, not as an error.
        assertNull(NbtIo.readFile(this.dir.resolve("none.dat").toFile()));
    }

    @Test
    void theWorldListShowsTheSavesOfTheFolderThatHaveLevelData() throws Exception {
        nameKeys(SaveHandler2.class, "strings");
        GameTimeData info = new GameTimeData("", 1L);
        // With version 19133 the save is listed as it is; the conversion test below uses 19132,
        // which needsConversion reports.
        info.setVersion(19133);
        new RegionSaveHandler(this.dir.toFile(), "w1", false).saveWorldData(info, new NBTTagCompound());
        // This folder has no level data, so the world list leaves it out.
        this.dir.resolve("loose").toFile().mkdirs();

        GuiWorldSelection screen = new GuiWorldSelection(new RegionWorldFormat(this.dir.toFile()));
        screen.initGui();
        assertEquals(1, screen.saves.size());
        assertEquals("w1", ((WorldSummary2) screen.saves.get(0)).name);
        // The slot list reports one more row than there are saves.
        assertEquals(2, screen.slots.getSize());
        assertTrue(screen.slots.isItemSelected(0));
        // Selecting row 1 leaves the screen's selected index at 0.
        screen.slots.setSelected(1, false);
        assertEquals(0, screen.selectedIndex);
    }
    // A region file that can't be converted (the new file's place is taken by a folder) stops the conversion with its
    // error, and the world is not marked converted.
    @Test
    void aRegionThatFailsToConvertLeavesTheWorldToConvertAgain() throws Exception {
        nameKeys(SaveHandler2.class, "strings");
        nameKeys(RegionWorldFormat.class, "strings");
        GameTimeData info = new GameTimeData("", 1L);
        info.setVersion(19132);
        new SaveHandler2(this.dir.toFile(), "w1", false).saveWorldData(info, new NBTTagCompound());
        Files.createDirectories(this.dir.resolve("w1/k7/r.0.0k6"));
        Files.createFile(this.dir.resolve("w1/k7/r.0.0k3"));
        RegionWorldFormat format = new RegionWorldFormat(this.dir.toFile());
        // The level data was written with version 19132, which needsConversion reports as a world
        // still to convert.
        assertTrue(format.needsConversion("w1"));

        assertThrows(UncheckedIOException.class, () -> format.convertWorld("w1", new ConversionProgress(null)));
        assertTrue(format.needsConversion("w1"));
    }

    // The resource pack list's entry: a folder or zip pack is named for its file, shown with the warning while it has no
    // metadata, and two entries are one when they name the same file in the same state.
    @Test
    void aResourcePackEntryIsNamedForItsFileAndEqualsOnlyAnEntryOfTheSameFile() throws Exception {
        nameKeys(WorldSave.class, "scrambledTexts");
        Field format = WorldSave.class.getDeclaredField("scrambledTexts");
        format.setAccessible(true);
        ((String[]) format.get(null))[1] = "%s:%s:%d";
        File folder = this.dir.resolve("pack").toFile();
        folder.mkdirs();
        File zip = this.dir.resolve("pack.zip").toFile();
        zip.createNewFile();
        SaveManager packs = new SaveManager(this.dir.toFile(), new DirectorySaveHandler(folder));

        WorldSave entry = new WorldSave(packs, folder, null);
        entry.load();
        assertEquals("pack", entry.getFileName());
        // After nameKeys, the display name is the text at index 3, the warning for a pack that has
        // no metadata.
        assertEquals("k3", entry.getDisplayName());
        // A second entry for the same folder is equal to the first, while one for the zip is not.
        assertEquals(entry, new WorldSave(packs, folder, null));
        assertNotEquals(entry, new WorldSave(packs, zip, null));
    }
}

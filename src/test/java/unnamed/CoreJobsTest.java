package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreJobsTest {

    @TempDir
    Path dir;

    @Test
    void theWorldsDimensionMakesItsGenerator() {
        World3 surface = new World3(new GameTimeData("", 42L), 0);
        assertTrue(surface.chunkProvider instanceof TerrainChunkGenerator);
        assertTrue(new World3(new GameTimeData("", 42L)).chunkProvider instanceof ChunkGeneratorOverworld);

        GameTimeData flat = new GameTimeData("", 42L);
        flat.setGeneratorType(Controller.FLAT);
        flat.setGeneratorName("");
        assertTrue(new World3(flat, 0).chunkProvider instanceof ChunkGenerator);
    }

    @Test
    void aGeneratedChunkIsSavedInItsDimensionsRegionFolderAndReadBack() throws Exception {
        StorageTest.nameKeys(RegionChunkStorage.class, "strings");
        StorageTest.nameKeys(SaveHandler2.class, "strings");
        World3 world = new World3(new GameTimeData("", 7L));
        Chunk2 chunk = world.getChunk(0, 0);
        ChunkStorage storage = new RegionSaveHandler(dir.toFile(), "", false).getWorldProvider(world.provider);
        storage.save(world, chunk);
        storage.flush();

        Chunk2 back = new RegionSaveHandler(dir.toFile(), "", false).getWorldProvider(world.provider).load(world, 0, 0);
        int solid = 0;
        for (int y = 0; y < 128; ++y) {
            assertEquals(chunk.getBlock(5, y, 9), back.getBlock(5, y, 9), "y " + y);
            solid += back.getBlock(5, y, 9) != Blocks.air ? 1 : 0;
        }
        assertTrue(solid > 0);
    }

    @Test
    void aStackWithItsTagIsSavedAndReadBack() throws Exception {
        StorageTest.nameKeys(ItemStack.class, "strings");
        ItemStack stack = new ItemStack(Items.bread, 5, 3);
        NBTTagCompound extra = new NBTTagCompound();
        extra.setInteger("mark", 9);
        stack.setTagCompound(extra);

        ItemStack back = ItemStack.fromNbt(stack.save(new NBTTagCompound()));
        assertSame(Items.bread, back.getItem());
        assertEquals(5, back.stackSize);
        assertEquals(3, back.getDamage());
        assertEquals(9, back.getTagCompound().getInteger("mark"));
    }
}

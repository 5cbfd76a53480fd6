/*
 * Tests of core game jobs, each building its own World3: which chunk generator a world makes for
 * its dimension and generator settings, region storage writing a chunk and reading it back, a crop
 * grown with bone meal and what it drops, a confirm screen answering its parent, a furnace
 * smelting and saving, a chest room feature filling a block of stone, and the sugar cane item
 * placing its block. Worlds are driven either by the private tick helper or by calling the block,
 * item and feature methods directly. The storage and client tests write only into the JUnit
 * temporary folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreJobsTest {

    /**
     * JUnit gives each test a fresh, empty folder here, so region files and client folders written
     * by one test are never seen by another.
     */
    @TempDir
    Path dir;

    @Test
    void theWorldsDimensionMakesItsGenerator() {
        // The two-argument constructor picks dimension 0, and that world's provider is a
        // TerrainChunkGenerator whose ground has stone at y 40; the one-argument form checked next
        // gives a ChunkGeneratorOverworld, so the dimension argument alone changes the generator
        // class.
        World3 surface = new World3(new GameTimeData("", 42L), 0);
        assertTrue(surface.chunkProvider instanceof TerrainChunkGenerator);
        assertSame(Blocks.stone, surface.getChunk(0, 0).getBlock(0, 40, 0), "the surface generator lays its ground");
        assertTrue(new World3(new GameTimeData("", 42L)).chunkProvider instanceof ChunkGeneratorOverworld);

        // A generator type of Controller.FLAT with an empty generator name, in dimension 0, gives
        // the plain ChunkGenerator instead of the terrain one.
        GameTimeData flat = new GameTimeData("", 42L);
        flat.setGeneratorType(Controller.FLAT);
        flat.setGeneratorName("");
        assertTrue(new World3(flat, 0).chunkProvider instanceof ChunkGenerator);
    }

    @Test
    void aGeneratedChunkIsSavedInItsDimensionsRegionFolderAndReadBack() throws Exception {
        // Both storage classes go through StorageTest.nameKeys before any chunk is written, as the
        // other save tests do for each class whose tags they write and read.
        StorageTest.nameKeys(RegionChunkStorage.class, "strings");
        StorageTest.nameKeys(SaveHandler2.class, "strings");
        World3 world = new World3(new GameTimeData("", 7L));
        Chunk2 chunk = world.getChunk(0, 0);
        // The chunk is saved and flushed through one handler, and a second, separate handler on
        // the same folder does the load, so the read-back goes through what was written to disk
        // rather than through state held by the first handler.
        ChunkStorage storage = new RegionSaveHandler(dir.toFile(), "", false).getWorldProvider(world.provider);
        storage.save(world, chunk);
        storage.flush();

        Chunk2 back = new RegionSaveHandler(dir.toFile(), "", false).getWorldProvider(world.provider).load(world, 0, 0);
        // Column (5, 9) is compared at every height from 0 to 127; the count of non-air blocks
        // makes sure the match is not between two empty columns.
        int solid = 0;
        for (int y = 0; y < 128; ++y) {
            assertEquals(chunk.getBlock(5, y, 9), back.getBlock(5, y, 9), "y " + y);
            solid += back.getBlock(5, y, 9) != Blocks.air ? 1 : 0;
        }
        assertTrue(solid > 0);
    }

    /**
     * Each step updates the entities before the world's own tick; counts of ticks in these tests
     * are counts of steps.
     */
    private static void tick(World3 world, int ticks) {
        for (int i = 0; i < ticks; ++i) {
            world.updateEntities();
            world.tick();
        }
    }

    @Test
    void aCropGrownByBoneMealDropsItsWheatAndMaybeSeedsWhenItsFarmlandGoes() {
        World3 world = new World3();
        // growGrass is called directly, as bone meal would, until canGrow reports no more growth;
        // the last stage is metadata 7, and with two to five stages a call, seven stages take
        // between two calls (for example 5 + 2) and four calls (for example 2 + 2 + 2 + 1 capped
        // at 7).
        world.setBlock(0, 63, 0, Blocks.farmland, 0, 3);
        world.setBlock(0, 64, 0, Blocks.wheat, 0, 3);
        CropBlock crop = (CropBlock) Blocks.wheat;
        int stages = 0;
        while (crop.canGrow(world, 0, 64, 0, false)) {
            crop.growGrass(world, world.rand, 0, 64, 0);
            ++stages;
        }
        assertEquals(7, world.getBlockMetadata(0, 64, 0));
        assertTrue(stages >= 2 && stages <= 4, "each bone meal adds two to five stages");

        // Taking away the farmland under the crop also breaks the wheat above it; the wheat itself
        // shows up in world.droppedItems, while any seeds appear as loaded entities, so the check
        // that every loaded entity is a seed item also passes when no seeds dropped.
        world.setBlock(0, 63, 0, Blocks.air, 0, 3);
        assertEquals(Blocks.air, world.getBlock(0, 64, 0));
        assertSame(Items.wheat, world.droppedItems.get(0)[0]);
        assertTrue(world.loadedEntityList.stream().allMatch(entity -> ((EntityItem) entity).getItemStack().getItem() == Items.WHEAT_SEEDS));
    }

    @Test
    void aConfirmScreenOpenedOnTheClientAnswersItsParentWithTheButtonClicked() {
        // The client gets a 320 by 200 screen and the temporary folder for all three of its folder
        // arguments.
        GameClient client = new GameClient(new SessionProfile("Alice", "id", "t"), 320, 200, false, false, dir.toFile(), dir.toFile(), dir.toFile(), null, "test");
        List<String> answers = new ArrayList<String>();
        // The parent records each answer as the confirmed flag and the action id joined by a
        // space, so the expected list shows both which button was hit and that the screen passed
        // on its id of 7.
        MenuScreen parent = new MenuScreen() {
            @Override
            public void confirmClicked(boolean confirmed, int actionId) {
                answers.add(confirmed + " " + actionId);
            }
        };
        ConfirmScreen screen = new ConfirmScreen(parent, DialogType.CONFIRM, "", "", 7);
        client.displayGuiScreen(screen);
        assertSame(screen, client.currentScreen);

        // Both buttons sit at height / 6 + 115; x = width / 2 - 150 falls on the left button,
        // which answers true, and width / 2 + 10 on the right one, which answers false. The third
        // click, with mouse button 1, adds no answer, as the expected list holds only two.
        int y = screen.height / 6 + 115;
        screen.mouseClicked(screen.width / 2 - 150, y, 0);
        screen.mouseClicked(screen.width / 2 + 10, y, 0);
        screen.mouseClicked(screen.width / 2 + 10, y, 1);
        assertEquals(List.of("true 7", "false 7"), answers);
    }

    @Test
    void aFurnaceSmeltsAStackWithCoalLitWhileItBurnsAndIsSavedAndReadBack() throws Exception {
        StorageTest.nameKeys(FurnaceTileEntity.class, "strings");
        StorageTest.nameKeys(ItemStack.class, "strings");
        World3 world = new World3();
        // Blocks.LAMP placed with metadata 2 carries a FurnaceTileEntity; lighting turns the block
        // into LIT_LAMP while the same tile entity object stays at the position.
        world.setBlock(0, 64, 0, Blocks.LAMP, 2, 3);
        FurnaceTileEntity furnace = (FurnaceTileEntity) world.getTileEntity(0, 64, 0);
        furnace.setInventorySlotContents(0, new ItemStack(Items.RAW_BEEF, 3));
        furnace.setInventorySlotContents(1, new ItemStack(Items.coal));

        tick(world, 1);
        assertSame(Blocks.LIT_LAMP, world.getBlock(0, 64, 0));
        assertSame(furnace, world.getTileEntity(0, 64, 0));
        assertNull(furnace.getStackInSlot(1), "the coal burns");
        // One tick plus 400 finishes two of the three beef, and 200 more finish the third, so each
        // item takes 200 ticks; the one coal, taken at the first tick, lasts for all three as no
        // more fuel is added.
        tick(world, 400);
        assertSame(Items.STEAK, furnace.getStackInSlot(2).getItem());
        assertEquals(2, furnace.getStackInSlot(2).stackSize, "the output stacks");
        assertEquals(1, furnace.getStackInSlot(0).stackSize);

        // The copy read from the tag is never ticked: it only checks that the output and input
        // slots survive the round trip, while the smelting goes on in the original.
        NBTTagCompound tag = new NBTTagCompound();
        furnace.writeToTag(tag);
        FurnaceTileEntity back = new FurnaceTileEntity();
        back.readFromTag(tag);
        assertEquals(2, back.getStackInSlot(2).stackSize);
        assertEquals(1, back.getStackInSlot(0).stackSize);
        tick(world, 200);
        assertEquals(3, furnace.getStackInSlot(2).stackSize);
        assertNull(furnace.getStackInSlot(0));
    }

    @Test
    void aChestRoomInStoneWithTwoOpeningsGetsItsSpawnerAndChestsWithLoot() {
        // A 13 by 13 by 9 block of stone from y 58 to 66, with a two-high tunnel along x at z 0
        // and y 60 to 61 running through its whole width, so the room centred on the origin is cut
        // by the tunnel on two of its sides.
        World3 world = new World3();
        for (int x = -6; x <= 6; ++x) {
            for (int z = -6; z <= 6; ++z) {
                for (int y = 58; y <= 66; ++y) {
                    world.setBlock(x, y, z, Blocks.stone, 0, 2);
                }
            }
            world.setBlock(x, 60, 0, Blocks.air, 0, 2);
            world.setBlock(x, 61, 0, Blocks.air, 0, 2);
        }

        // Seed 1 makes the room's size and contents the same on every run.
        assertTrue(new ChestRoomFeature().generate(world, new Random(1L), 0, 60, 0));
        assertSame(Blocks.mob_spawner, world.getBlock(0, 60, 0));
        // The spawner's tile entity is a ChestBlockEntity, so the loop skips that class and casts
        // every other tile entity to TileChest; each must stand on a chest block and hold at least
        // one stack, and at least one such chest must exist.
        assertTrue(world.getTileEntity(0, 60, 0) instanceof ChestBlockEntity);
        int chests = 0;
        for (TileEntity tileEntity : world.tileEntities.values()) {
            if (tileEntity instanceof ChestBlockEntity) {
                continue;
            }
            TileChest chest = (TileChest) tileEntity;
            assertSame(Blocks.chest, world.getBlock(chest.xCoord, chest.yCoord, chest.zCoord));
            int stacks = 0;
            for (int slot = 0; slot < chest.getSizeInventory(); ++slot) {
                stacks += chest.getStackInSlot(slot) != null ? 1 : 0;
            }
            assertTrue(stacks > 0);
            ++chests;
        }
        assertTrue(chests > 0);
    }

    @Test
    void theSugarCaneItemUsedOnSandByWaterPlantsItsBlockAndIsUsedUp() {
        // The first use targets the top face (side 1) of the block at (0, 0, 0) from
        // BlocksTest.caneBySand and plants cane above it, using one of the two items; the second
        // targets (5, 0, 5), where nothing is planted and the stack stays at one.
        World3 world = BlocksTest.caneBySand(new Block(Material.water));
        PlayerEntity player = new PlayerEntity(world);
        ItemStack stack = new ItemStack(Items.sugarCane, 2);

        assertTrue(stack.onItemUse(player, world, 0, 0, 0, 1, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.sugarCane, world.getBlock(0, 1, 0));
        assertEquals(1, stack.stackSize);
        stack.onItemUse(player, world, 5, 0, 5, 1, 0.5F, 1.0F, 0.5F);
        assertTrue(world.isAirBlock(5, 1, 5), "no sand by water under it");
        assertEquals(1, stack.stackSize);
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BlockMachinesTest {

    @Test
    void aPoweredPistonPushesTheRowAndPullsBackItsHeadWhenThePowerGoes() {
        World3 world = BlocksTest.ground(Blocks.stone);
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 0, Blocks.piston, 5, 3);
        world.setBlock(2, 1, 0, Blocks.dirt);
        world.setBlock(3, 1, 0, Blocks.cobblestone);
        PlayerEntity player = new PlayerEntity();

        world.useBlock(0, 1, 0, player, 1);
        assertTrue(PistonBlock.isExtended(world.getBlockMetadata(1, 1, 0)));
        assertSame(Blocks.pistonExtension, world.getBlock(4, 1, 0), "the blocks are on their way");
        world.updateEntities();
        assertSame(Blocks.pistonHead, world.getBlock(2, 1, 0));
        assertSame(Blocks.dirt, world.getBlock(3, 1, 0));
        assertSame(Blocks.cobblestone, world.getBlock(4, 1, 0));

        world.useBlock(0, 1, 0, player, 1);
        world.updateEntities();
        assertSame(Blocks.piston, world.getBlock(1, 1, 0));
        assertEquals(5, world.getBlockMetadata(1, 1, 0), "retracted, still facing east");
        assertTrue(world.isAirBlock(2, 1, 0));
        assertSame(Blocks.dirt, world.getBlock(3, 1, 0), "a plain piston leaves the block");
    }

    @Test
    void aPistonDoesNotMoveObsidianNorMoreThanTwelveBlocks() {
        World3 world = BlocksTest.ground(Blocks.stone);
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 0, Blocks.piston, 5, 3);
        world.setBlock(2, 1, 0, Blocks.obsidian);
        world.useBlock(0, 1, 0, new PlayerEntity(), 1);
        assertFalse(PistonBlock.isExtended(world.getBlockMetadata(1, 1, 0)));

        world = BlocksTest.ground(Blocks.stone);
        for (int x = 2; x <= 14; x++) {
            world.setBlock(x, 1, 0, Blocks.dirt);
        }
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 0, Blocks.piston, 5, 3);
        world.useBlock(0, 1, 0, new PlayerEntity(), 1);
        assertFalse(PistonBlock.isExtended(world.getBlockMetadata(1, 1, 0)), "thirteen in a row is too many");
    }

    @Test
    void aJukeboxHoldsARecordAndGivesItBackWhenUsed() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.jukebox);
        BlockJukebox jukebox = (BlockJukebox) Blocks.jukebox;
        assertFalse(world.useBlock(0, 0, 0, new PlayerEntity(), 1), "empty: nothing to take");

        jukebox.insertRecord(world, 0, 0, 0, new ItemStack(Items.record_cat));
        assertEquals(1, world.getBlockMetadata(0, 0, 0));
        assertEquals(2, jukebox.getComparatorInputOverride(world, 0, 0, 0, 0), "the second record");

        assertTrue(world.useBlock(0, 0, 0, new PlayerEntity(), 1));
        assertEquals(0, world.getBlockMetadata(0, 0, 0));
        EntityItem dropped = (EntityItem) world.loadedEntityList.get(0);
        assertSame(Items.record_cat, dropped.getItemStack().getItem());
        assertNull(world.records.get(0)[0], "the music stops");

        jukebox.insertRecord(world, 0, 0, 0, new ItemStack(Items.record_13));
        world.setBlockToAir(0, 0, 0);
        assertEquals(2, world.loadedEntityList.size(), "breaking it drops the record");
    }
}

package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BlocksTest {

    static World3 caneBySand(Block water) {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.sand);
        world.setBlock(1, 0, 0, water);
        return world;
    }

    @Test
    void sugarCaneGrowsOnItsTicksAndFallsWhenItsWaterIsGone() {
        World3 world = caneBySand(new Block(Material.water));
        world.setBlock(0, 1, 0, Blocks.sugarCane);

        for (int i = 0; i < 15; i++) {
            world.tickBlock(0, 1, 0);
        }
        assertEquals(15, world.getBlockMetadata(0, 1, 0));
        assertTrue(world.isAirBlock(0, 2, 0));
        world.tickBlock(0, 1, 0);
        assertSame(Blocks.sugarCane, world.getBlock(0, 2, 0));
        assertEquals(0, world.getBlockMetadata(0, 1, 0));
        for (int i = 0; i < 32; i++) {
            world.tickBlock(0, 2, 0);
            world.tickBlock(0, 3, 0);
        }
        assertSame(Blocks.sugarCane, world.getBlock(0, 3, 0));
        assertTrue(world.isAirBlock(0, 4, 0), "three high at most");

        world.setBlockToAir(1, 0, 0);
        world.tickBlock(0, 1, 0);
        assertTrue(world.isAirBlock(0, 1, 0) && world.isAirBlock(0, 2, 0) && world.isAirBlock(0, 3, 0));
        assertEquals(3, world.droppedItems.size());
        assertSame(Items.sugarCane, world.droppedItems.get(0)[0]);
    }

    @Test
    void sugarCaneStandsOnCaneOrOnSoilNextToWater() {
        World3 dry = caneBySand(Blocks.stone);
        assertFalse(Blocks.sugarCane.canPlaceBlockAt(dry, 0, 1, 0));
        dry.setBlock(0, 1, 0, Blocks.sugarCane);
        assertTrue(Blocks.sugarCane.canPlaceBlockAt(dry, 0, 2, 0));

        World3 wet = caneBySand(new Block(Material.water));
        wet.setBlock(0, 0, 0, Blocks.stone);
        assertFalse(Blocks.sugarCane.canPlaceBlockAt(wet, 0, 1, 0), "stone is no soil");
        wet.setBlock(0, 0, 0, Blocks.dirt);
        assertTrue(Blocks.sugarCane.canPlaceBlockAt(wet, 0, 1, 0));
    }

    @Test
    void plantDropsWhenItsSupportChangesAndStoneDropsCobblestone() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.dirt);
        world.setBlock(0, 1, 0, Blocks.tallgrass);
        world.setBlock(1, 0, 0, Blocks.stone);
        assertSame(Blocks.tallgrass, world.getBlock(0, 1, 0), "a neighbour change on dirt keeps it");
        world.setBlock(0, 0, 0, Blocks.stone);
        assertTrue(world.isAirBlock(0, 1, 0));

        Blocks.stone.dropBlockAsItem(world, 1, 0, 0, 0, 0);
        assertSame(Items.cobblestone, world.droppedItems.get(0)[0]);
    }

    @Test
    void grassSpreadsInLightAndTurnsToDirtUnderCoverInTheDark() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.grass);
        world.setBlock(1, 0, 0, Blocks.dirt);
        world.setBlock(0, 0, 1, Blocks.dirt);
        world.setBlock(0, 1, 1, Blocks.stone);
        for (int i = 0; i < 200; i++) {
            world.tickBlock(0, 0, 0);
        }
        assertSame(Blocks.grass, world.getBlock(1, 0, 0));
        assertSame(Blocks.dirt, world.getBlock(0, 0, 1), "covered dirt is not grown over");

        world.setBlock(0, 1, 0, Blocks.stone);
        world.setLightLevel(0, 1, 0, 3);
        world.tickBlock(0, 0, 0);
        assertSame(Blocks.dirt, world.getBlock(0, 0, 0));

        world.isRemote = true;
        world.tickBlock(1, 0, 0);
        assertSame(Blocks.grass, world.getBlock(1, 0, 0), "a client world leaves it to the server");
    }

    @Test
    void fenceUseAsksForALeadOnTheServerOnlyAndJoinsFences() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.fence);
        world.setBlock(1, 0, 0, Blocks.fenceGate);
        world.setBlock(-1, 0, 0, Blocks.glass);
        int asked = LeadItem.attached.size();
        assertFalse(world.useBlock(0, 0, 0, new PlayerEntity(), 1));
        assertEquals(asked + 1, LeadItem.attached.size());

        FenceBlock fence = (FenceBlock) Blocks.fence;
        assertTrue(fence.canConnectTo(world, 1, 0, 0));
        assertFalse(fence.canConnectTo(world, -1, 0, 0), "glass is not opaque");
        List boxes = new ArrayList();
        fence.addBoxes(world, 0, 0, 0, null, boxes, null);
        assertEquals(1, boxes.size());
        AxisAlignedBB box = (AxisAlignedBB) boxes.get(0);
        assertEquals(0.375D, box.minX, 1e-6, "the post");
        assertEquals(1.0D, box.maxX, 1e-6, "the bar reaches the gate");

        world.isRemote = true;
        assertTrue(world.useBlock(0, 0, 0, new PlayerEntity(), 1));
        assertEquals(asked + 1, LeadItem.attached.size());
    }

    @Test
    void sameGlassHidesTheSideBetweenThem() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.glass);
        world.setBlock(1, 0, 0, Blocks.glass);
        world.setBlock(0, 0, 1, Blocks.ice);
        assertFalse(Blocks.glass.shouldSideBeRendered(world, 1, 0, 0, 5));
        assertTrue(Blocks.glass.shouldSideBeRendered(world, 0, 0, 1, 3));
        assertFalse(Blocks.ice.shouldSideBeRendered(world, 0, 0, 1, 3));
    }

    static World3 floor() {
        World3 world = new World3();
        for (int x = -2; x <= 4; x++) {
            for (int z = -1; z <= 7; z++) {
                world.setBlock(x, -1, z, Blocks.stone);
            }
        }
        return world;
    }

    @Test
    void railsJoinAndAPoweredRailFollowsItsPowerAlongTheLine() {
        World3 world = floor();
        world.setBlock(0, 0, 0, Blocks.rail);
        assertEquals(0, world.getBlockMetadata(0, 0, 0));
        world.setBlock(1, 0, 0, Blocks.rail);
        world.setBlock(2, 0, 0, Blocks.rail);
        assertEquals(1, world.getBlockMetadata(0, 0, 0), "joined east-west");
        assertEquals(1, world.getBlockMetadata(2, 0, 0));

        Block lever = new Block(Material.circuits) {
            @Override
            public int isProvidingWeakPower(IBlockAccess access, int x, int y, int z, int side) {
                return 15;
            }
        };
        world.setBlock(0, 0, 1, lever);
        assertEquals(9, world.getBlockMetadata(0, 0, 0));
        assertEquals(9, world.getBlockMetadata(2, 0, 0), "power runs along the joined rails");
        world.setBlockToAir(0, 0, 1);
        assertEquals(1, world.getBlockMetadata(0, 0, 0));
        assertEquals(1, world.getBlockMetadata(2, 0, 0));
    }

    @Test
    void trippedWireBetweenHooksPowersThemAndAHookFallsWithItsWall() {
        World3 world = floor();
        world.setBlock(0, 0, 0, Blocks.stone);
        world.setBlock(0, 0, 6, Blocks.stone);
        world.placeBlock(0, 0, 1, Blocks.tripwireHook, 3, 0);
        for (int z = 2; z <= 4; z++) {
            world.setBlock(0, 0, z, Blocks.tripwire);
        }
        world.placeBlock(0, 0, 5, Blocks.tripwireHook, 2, 0);
        assertEquals(4, world.getBlockMetadata(0, 0, 1), "attached, facing south");
        assertEquals(4 | 2, world.getBlockMetadata(0, 0, 5), "attached, facing north");
        assertEquals(4, world.getBlockMetadata(0, 0, 3));

        world.setBlock(1, 0, 1, Blocks.rail);
        world.setBlockMetadata(0, 0, 3, 4 | 1, 0);
        world.scheduleBlockUpdate(0, 0, 1, Blocks.tripwireHook, 10);
        for (int i = 0; i < 9; i++) {
            world.tick();
        }
        assertEquals(4, world.getBlockMetadata(0, 0, 1), "not yet due");
        world.tick();
        assertEquals(4 | 8, world.getBlockMetadata(0, 0, 1), "powered");
        assertEquals(8, world.getBlockMetadata(1, 0, 1) & 8, "the rail beside the hook is powered");

        world.setBlockToAir(0, 0, 6);
        assertTrue(world.isAirBlock(0, 0, 5));
        assertEquals(0, world.getBlockMetadata(0, 0, 1), "the other hook lets go");
    }
}

/*
 * JUnit tests that lay out small worlds block by block in World3 and check block, item and
 * crafting rules through the world's public calls. The rules covered include placement checks,
 * random and scheduled ticks, reactions to neighbours, use by a player, drops and redstone power
 * passed between blocks. The helpers caneBySand, floor, ground and liquidFloor build the terrain a
 * test needs, and skull sets a skull's type after placing it. Time is advanced by hand through
 * tickBlock, tick, updateEntities or a block's own updateTick, with a seeded Random where a count
 * must repeat. Several tests first name text keys through StorageTest or CommandsTest before the
 * classes that read them are used.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class BlocksTest {

    /**
     * Sand at the origin with the given block one step east, so a cane set at (0,1,0) stands on
     * sand whose neighbour is water, or is dry when any other block is passed.
     */
    static World3 caneBySand(Block water) {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.sand);
        world.setBlock(1, 0, 0, water);
        return world;
    }

    /**
     * Cane keeps its age in metadata. Fifteen ticks bring it to 15 with nothing grown, and the
     * sixteenth grows a cane above and resets the base to 0. The column then tops out at three
     * blocks. Taking the water away makes the next tick drop the whole column as three sugar cane
     * items.
     */
    @Test
    void sugarCaneGrowsOnItsTicksAndFallsWhenItsWaterIsGone() {
        World3 world = caneBySand(new Block(Material.water));
        world.setBlock(0, 1, 0, Blocks.sugarCane);

        // Each tick adds one to the age, so after fifteen the metadata reads 15 while (0,2,0) is
        // still air.
        for (int i = 0; i < 15; i++) {
            world.tickBlock(0, 1, 0);
        }
        assertEquals(15, world.getBlockMetadata(0, 1, 0));
        assertTrue(world.isAirBlock(0, 2, 0));
        // The sixteenth tick is the one that grows: a cane appears at y=2 and the base age goes
        // back to 0.
        world.tickBlock(0, 1, 0);
        assertSame(Blocks.sugarCane, world.getBlock(0, 2, 0));
        assertEquals(0, world.getBlockMetadata(0, 1, 0));
        // Ticking y=2 and y=3 thirty-two times each gives y=2 enough ticks to grow once more, so
        // y=3 fills while y=4 stays air, the three-block limit.
        for (int i = 0; i < 32; i++) {
            world.tickBlock(0, 2, 0);
            world.tickBlock(0, 3, 0);
        }
        assertSame(Blocks.sugarCane, world.getBlock(0, 3, 0));
        assertTrue(world.isAirBlock(0, 4, 0), "three high at most");

        // Without water beside the sand the base fails its rule, and a single tick on it clears
        // all three blocks.
        world.setBlockToAir(1, 0, 0);
        world.tickBlock(0, 1, 0);
        assertTrue(world.isAirBlock(0, 1, 0) && world.isAirBlock(0, 2, 0) && world.isAirBlock(0, 3, 0));
        // droppedItems holds one array per drop whose first element is the item, so three entries
        // means one per cane block.
        assertEquals(3, world.droppedItems.size());
        assertSame(Items.sugarCane, world.droppedItems.get(0)[0]);
    }

    /**
     * Placement needs cane below, or soil below with water beside it. Sand next to stone fails,
     * while cane on cane passes even with no water around. Stone under a wet spot fails and dirt
     * passes.
     */
    @Test
    void sugarCaneStandsOnCaneOrOnSoilNextToWater() {
        World3 dry = caneBySand(Blocks.stone);
        assertFalse(Blocks.sugarCane.canPlaceBlockAt(dry, 0, 1, 0));
        dry.setBlock(0, 1, 0, Blocks.sugarCane);
        assertTrue(Blocks.sugarCane.canPlaceBlockAt(dry, 0, 2, 0));

        World3 wet = caneBySand(new Block(Material.water));
        // The water stays at (1,0,0) and only the block under the cane spot changes between the
        // two checks, first to stone and then to dirt.
        wet.setBlock(0, 0, 0, Blocks.stone);
        assertFalse(Blocks.sugarCane.canPlaceBlockAt(wet, 0, 1, 0), "stone is no soil");
        wet.setBlock(0, 0, 0, Blocks.dirt);
        assertTrue(Blocks.sugarCane.canPlaceBlockAt(wet, 0, 1, 0));
    }

    /**
     * A vine keeps only the sides that have a wall and falls when its last wall goes. Marked
     * leaves either lose the mark near a log or turn to air, while placed leaves stay. Sheared
     * leaves keep only their kind. A cake takes a bite only from a hungry player and needs ground
     * below it.
     */
    @Test
    void vineLeavesAndCakeKeepTheirRulesInTheWorld() {
        World3 world = new World3();
        world.setBlock(-1, 0, 0, Blocks.stone);
        // The vine asks for sides 2 and 8, but only side 2 has the stone at x=-1 behind it, so 2
        // is what remains after placement.
        world.setBlock(0, 0, 0, Blocks.vine, 2 | 8, 2);
        world.setBlock(0, -1, 0, Blocks.dirt);
        assertSame(Blocks.vine, world.getBlock(0, 0, 0));
        assertEquals(2, world.getBlockMetadata(0, 0, 0), "the side facing air is dropped");

        // Removing the stone leaves the vine with no supported side, so it turns to air.
        world.setBlockToAir(-1, 0, 0);
        assertTrue(world.isAirBlock(0, 0, 0));

        world.setBlock(0, 0, 0, Blocks.log);
        // Bit 8 is the decay mark the test sets by hand. The extra bit 4 on the leaves at x=20
        // marks them as placed, and the assertion below expects such leaves never to decay.
        world.setBlock(1, 0, 0, Blocks.leaves, 8, 2);
        world.setBlock(2, 0, 0, Blocks.leaves, 0, 2);
        world.setBlock(10, 0, 0, Blocks.leaves, 8, 2);
        world.setBlock(20, 0, 0, Blocks.leaves, 8 | 4, 2);

        // The leaves at x=1 touch the log at x=0. Those at x=10 have no log in reach, and those at
        // x=20 carry the placed bit, so the one tick on each gives three different results.
        world.tickBlock(1, 0, 0);
        world.tickBlock(10, 0, 0);
        world.tickBlock(20, 0, 0);
        assertEquals(0, world.getBlockMetadata(1, 0, 0), "a log in reach clears the mark");
        assertTrue(world.isAirBlock(10, 0, 0));
        assertSame(Blocks.leaves, world.getBlock(20, 0, 0), "placed leaves never decay");

        // Breaking the leaves at x=1 marks the leaves around them, so the unmarked leaves at x=2
        // go from 0 to 8.
        world.setBlockToAir(1, 0, 0);
        assertEquals(8, world.getBlockMetadata(2, 0, 0), "breaking leaves marks the leaves around");

        PlayerEntity player = new PlayerEntity();
        player.inventory.mainInventory[0] = new ItemStack(Items.SHEARS);
        // Harvesting with shears in the first slot and metadata 8|1 = 9 yields an item of damage
        // 1, the kind bits with the mark bit stripped.
        Blocks.leaves.harvest(world, player, 2, 0, 0, 8 | 1);
        // The sheared drop is the newest entity, so it is read from the end of loadedEntityList.
        ItemStack sheared = ((EntityItem) world.loadedEntityList.get(world.loadedEntityList.size() - 1)).getItemStack();
        assertSame(Items.leaves, sheared.getItem());
        assertEquals(1, sheared.getRawDamage(), "the kind of leaves, without the marks");

        // Cake on stone: useBlock returns true for a full player, yet the bite count in the
        // metadata stays 0.
        world.setBlock(0, 5, 0, Blocks.stone);
        world.setBlock(0, 6, 0, Blocks.cake);
        assertTrue(world.useBlock(0, 6, 0, player, 1));
        assertEquals(0, world.getBlockMetadata(0, 6, 0), "a full player takes no bite");
        // addStats(-10, 0) makes the player hungry, so the next use takes one bite, raising the
        // metadata to 1 and the food level to 12.
        player.getFoodStats().addStats(-10, 0.0F);
        world.useBlock(0, 6, 0, player, 1);
        assertEquals(1, world.getBlockMetadata(0, 6, 0));
        assertEquals(12, player.getFoodStats().getFoodLevel());
        // Setting the bite count to 5 makes the next bite the last one, and the cake turns to air.
        world.setBlockMetadata(0, 6, 0, 5, 2);
        world.useBlock(0, 6, 0, player, 1);
        assertTrue(world.isAirBlock(0, 6, 0), "the last bite eats it up");
        // A fresh cake whose stone is then removed disappears as well, showing the ground check
        // runs on a neighbour change.
        world.setBlock(0, 6, 0, Blocks.cake);
        world.setBlockToAir(0, 5, 0);
        assertTrue(world.isAirBlock(0, 6, 0), "no cake without ground");
    }

    /**
     * Stone set beside the dirt leaves the tallgrass above alone, but turning the dirt itself to
     * stone removes the plant. A stone block's drop is cobblestone.
     */
    @Test
    void plantDropsWhenItsSupportChangesAndStoneDropsCobblestone() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.dirt);
        world.setBlock(0, 1, 0, Blocks.tallgrass);
        world.setBlock(1, 0, 0, Blocks.stone);
        assertSame(Blocks.tallgrass, world.getBlock(0, 1, 0), "a neighbour change on dirt keeps it");
        world.setBlock(0, 0, 0, Blocks.stone);
        assertTrue(world.isAirBlock(0, 1, 0));

        // Called directly with zero for its last two arguments, the drop is recorded in
        // droppedItems, whose first entry's item is compared.
        Blocks.stone.dropBlockAsItem(world, 1, 0, 0, 0, 0);
        assertSame(Items.cobblestone, world.droppedItems.get(0)[0]);
    }

    /**
     * Grass spreads to open dirt beside it over many ticks, leaves covered dirt alone, turns to
     * dirt under a block in low light, and does nothing on a remote world.
     */
    @Test
    void grassSpreadsInLightAndTurnsToDirtUnderCoverInTheDark() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.grass);
        world.setBlock(1, 0, 0, Blocks.dirt);
        world.setBlock(0, 0, 1, Blocks.dirt);
        // The stone at (0,1,1) covers the dirt at (0,0,1), so only the dirt at (1,0,0) is open to
        // the spread.
        world.setBlock(0, 1, 1, Blocks.stone);
        // The spread is random per tick, and 200 ticks give it enough chances to reach the open
        // dirt.
        for (int i = 0; i < 200; i++) {
            world.tickBlock(0, 0, 0);
        }
        assertSame(Blocks.grass, world.getBlock(1, 0, 0));
        assertSame(Blocks.dirt, world.getBlock(0, 0, 1), "covered dirt is not grown over");

        // Covering the grass with stone and setting light level 3 above it makes a single tick
        // turn it back to dirt.
        world.setBlock(0, 1, 0, Blocks.stone);
        world.setLightLevel(0, 1, 0, 3);
        world.tickBlock(0, 0, 0);
        assertSame(Blocks.dirt, world.getBlock(0, 0, 0));

        // With isRemote set, a tick on the grass at x=1 leaves it unchanged, since the client
        // world does not run this update.
        world.isRemote = true;
        world.tickBlock(1, 0, 0);
        assertSame(Blocks.grass, world.getBlock(1, 0, 0), "a client world leaves it to the server");
    }

    /**
     * Using a fence on the server returns false and adds one entry to the static
     * LeadItem.attached. That list lives across tests, so the count is taken first and compared by
     * difference. On a remote world the use returns true and adds nothing. The fence joins the
     * gate beside it but not glass.
     */
    @Test
    void fenceUseAsksForALeadOnTheServerOnlyAndJoinsFences() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.fence);
        world.setBlock(1, 0, 0, Blocks.fenceGate);
        world.setBlock(-1, 0, 0, Blocks.glass);
        int asked = LeadItem.attached.size();
        assertFalse(world.useBlock(0, 0, 0, new PlayerEntity(), 1));
        assertEquals(asked + 1, LeadItem.attached.size());

        // canConnectTo is asked per neighbour: the gate at x=1 joins, and the glass at x=-1 does
        // not because it is not opaque.
        FenceBlock fence = (FenceBlock) Blocks.fence;
        assertTrue(fence.canConnectTo(world, 1, 0, 0));
        assertFalse(fence.canConnectTo(world, -1, 0, 0), "glass is not opaque");
        // addBoxes returns a single box here, the post from x 0.375 stretched to 1.0 toward the
        // gate, with no part toward the glass.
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

    /**
     * shouldSideBeRendered is given the neighbour's position. A glass face toward glass is hidden
     * and toward ice drawn, while an ice face toward ice is hidden, so only the same block hides
     * the side.
     */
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

    /**
     * Stone at y=-1 across x -2 to 4 and z -1 to 7, a 7 by 9 base under the rail and tripwire
     * layouts built at y=0.
     */
    static World3 floor() {
        World3 world = new World3();
        for (int x = -2; x <= 4; x++) {
            for (int z = -1; z <= 7; z++) {
                world.setBlock(x, -1, z, Blocks.stone);
            }
        }
        return world;
    }

    /**
     * Rails in a line join east-west with metadata 1. A neighbour giving weak power 15 sets bit 8
     * on the first rail (1|8 = 9), and the rail two blocks on gets it through the joined line.
     * Removing the power source returns both rails to 1.
     */
    @Test
    void railsJoinAndAPoweredRailFollowsItsPowerAlongTheLine() {
        World3 world = floor();
        // A lone rail starts at metadata 0 and changes only once rails are set beside it.
        world.setBlock(0, 0, 0, Blocks.rail);
        assertEquals(0, world.getBlockMetadata(0, 0, 0));
        world.setBlock(1, 0, 0, Blocks.rail);
        world.setBlock(2, 0, 0, Blocks.rail);
        assertEquals(1, world.getBlockMetadata(0, 0, 0), "joined east-west");
        assertEquals(1, world.getBlockMetadata(2, 0, 0));

        // An anonymous block of circuits material that answers weak power 15 to every query;
        // setting and removing it switches the rails.
        Block lever = new Block(Material.circuits) {
            @Override
            public int isProvidingWeakPower(IBlockAccess access, int x, int y, int z, int side) {
                return 15;
            }
        };
        // It sits beside the first rail only, so the 9 on the rail at x=2 has to come along the
        // line.
        world.setBlock(0, 0, 1, lever);
        assertEquals(9, world.getBlockMetadata(0, 0, 0));
        assertEquals(9, world.getBlockMetadata(2, 0, 0), "power runs along the joined rails");
        world.setBlockToAir(0, 0, 1);
        assertEquals(1, world.getBlockMetadata(0, 0, 0));
        assertEquals(1, world.getBlockMetadata(2, 0, 0));
    }

    /**
     * Two hooks on stone walls at z=0 and z=6 with three wires between them both read attached,
     * bit 4, and the north-facing one adds 2. A wire marked tripped plus an update scheduled 10
     * ticks out powers the hook (4|8) and the rail beside it, but only on the tenth tick. Removing
     * one wall drops its hook, and the far hook loses its attached bit.
     */
    @Test
    void trippedWireBetweenHooksPowersThemAndAHookFallsWithItsWall() {
        World3 world = floor();
        world.setBlock(0, 0, 0, Blocks.stone);
        world.setBlock(0, 0, 6, Blocks.stone);
        // placeBlock is given side 3 here and side 2 for the second hook; the assertions show
        // these give south and north facing.
        world.placeBlock(0, 0, 1, Blocks.tripwireHook, 3, 0);
        for (int z = 2; z <= 4; z++) {
            world.setBlock(0, 0, z, Blocks.tripwire);
        }
        world.placeBlock(0, 0, 5, Blocks.tripwireHook, 2, 0);
        assertEquals(4, world.getBlockMetadata(0, 0, 1), "attached, facing south");
        assertEquals(4 | 2, world.getBlockMetadata(0, 0, 5), "attached, facing north");
        assertEquals(4, world.getBlockMetadata(0, 0, 3));

        world.setBlock(1, 0, 1, Blocks.rail);
        // Bit 1 on the middle wire is set by hand, making it read as tripped with 4|1 = 5 and no
        // entity on it.
        world.setBlockMetadata(0, 0, 3, 4 | 1, 0);
        world.scheduleBlockUpdate(0, 0, 1, Blocks.tripwireHook, 10);
        // Nine ticks are one short of the scheduled delay of 10, so the hook still reads 4.
        for (int i = 0; i < 9; i++) {
            world.tick();
        }
        assertEquals(4, world.getBlockMetadata(0, 0, 1), "not yet due");
        world.tick();
        assertEquals(4 | 8, world.getBlockMetadata(0, 0, 1), "powered");
        assertEquals(8, world.getBlockMetadata(1, 0, 1) & 8, "the rail beside the hook is powered");

        // The hook at z=5 hangs on the stone at z=6. Removing that stone turns the hook to air and
        // clears the other hook's metadata to 0.
        world.setBlockToAir(0, 0, 6);
        assertTrue(world.isAirBlock(0, 0, 5));
        assertEquals(0, world.getBlockMetadata(0, 0, 1), "the other hook lets go");
    }

    /**
     * A flower pot needs a block under it and takes one plant from the held stack. It refuses a
     * second plant or a stick, and it spills its plant as an item entity when broken or when its
     * support goes.
     */
    @Test
    void aFlowerPotTakesASaplingOnceAndDropsItWhenBroken() {
        // ground fills y=0 only, so (0,2,0) has air beneath it and (0,1,0) has stone.
        World3 world = ground(Blocks.stone);
        assertFalse(Blocks.flowerPot.canPlaceBlockAt(world, 0, 2, 0), "nothing under it");
        assertTrue(Blocks.flowerPot.canPlaceBlockAt(world, 0, 1, 0));
        world.setBlock(0, 1, 0, Blocks.flowerPot);
        PlayerEntity player = new PlayerEntity(world);
        // A stack of two saplings of damage 2. Potting one sets the pot's metadata to 1, records
        // the item in its ItemStackTag tile entity and leaves one in the hand.
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.saplingItem, 2, 2));

        assertTrue(world.useBlock(0, 1, 0, player, 1));
        assertEquals(1, world.getBlockMetadata(0, 1, 0));
        ItemStackTag held = (ItemStackTag) world.getTileEntity(0, 1, 0);
        assertSame(Items.saplingItem, held.getStack());
        assertEquals(1, player.inventory.getCurrentItem().stackSize);
        assertFalse(world.useBlock(0, 1, 0, player, 1), "already holds one");
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.stick));
        world.setBlock(1, 1, 0, Blocks.flowerPot);
        assertFalse(world.useBlock(1, 1, 0, player, 1), "a stick is no plant");

        world.setBlockToAir(0, 1, 0);
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).getItemStack().getItem() == Items.saplingItem));

        // Damage 0 fills the second pot as well. Removing the stone under it then spills a second
        // sapling entity, giving two in total.
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.saplingItem, 2, 0));
        assertTrue(world.useBlock(1, 1, 0, player, 1));
        assertFalse(world.useBlock(1, 1, 0, player, 1), "a plant of damage 0 fills it too");
        world.setBlockToAir(1, 0, 0);
        assertEquals(2, world.loadedEntityList.stream().filter(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).getItemStack().getItem() == Items.saplingItem).count(), "one more when its support goes");
    }

    /**
     * A double plant needs room for two blocks. setDoorBlock writes the kind at the foot and 8 at
     * the top, and the top reads its kind from the foot. Bone meal on kind 1 drops a copy with
     * damage 1, kind 2 cannot grow, and removing the foot takes the top with it.
     */
    @Test
    void aTallPlantGrowsACopyWithBoneMealAndLosesItsTopWhenItsFootBreaks() {
        World3 world = ground(Blocks.grass);
        assertTrue(Blocks.doublePlant.canPlaceBlockAt(world, 0, 1, 0));
        world.setBlock(0, 2, 0, Blocks.stone);
        assertFalse(Blocks.doublePlant.canPlaceBlockAt(world, 0, 1, 0), "no room for the top");
        world.setBlockToAir(0, 2, 0);
        // Kind 1 is set at the foot (0,1,0) on grass, with the top half written one block above.
        Blocks.doublePlant.setDoorBlock(world, 0, 1, 0, 1, 2);
        assertEquals(8, world.getBlockMetadata(0, 2, 0), "the top half");
        assertEquals(1, Blocks.doublePlant.getDoorMetadata(world, 0, 2, 0), "the top reads its kind from its foot");

        assertTrue(Blocks.doublePlant.canGrow(world, 0, 1, 0, false));
        // growGrass uses the world's own rand, and the copy it drops is the first entity in
        // loadedEntityList.
        Blocks.doublePlant.growGrass(world, world.rand, 0, 1, 0);
        EntityItem copy = (EntityItem) world.loadedEntityList.get(0);
        assertSame(Items.doublePlantItem, copy.getItemStack().getItem());
        assertEquals(1, copy.getItemStack().getRawDamage());
        Blocks.doublePlant.setDoorBlock(world, 2, 1, 0, 2, 2);
        assertFalse(Blocks.doublePlant.canGrow(world, 2, 1, 0, false), "the grass kinds make no copy");

        world.setBlockToAir(0, 1, 0);
        assertSame(Blocks.air, world.getBlock(0, 2, 0), "the top goes with its foot");
    }

    /**
     * Places a skull with metadata 1 and casts the tile entity that setBlock created to set its
     * type, returning it so a caller can change the type later.
     */
    private static SkullTileEntity skull(World3 world, int x, int y, int z, int type) {
        world.setBlock(x, y, z, Blocks.skullBlock, 1, 2);
        SkullTileEntity skull = (SkullTileEntity) world.getTileEntity(x, y, z);
        skull.skullType = type;
        return skull;
    }

    /**
     * Soul sand in a T shape, a stem at (0,1,1) under a bar of three at y=2, topped with three
     * skulls. With one skull of type 0 nothing spawns. Once all three are type 1,
     * spawnTrapStructure adds a FireballShooterMob and clears the skulls and the sand. A lone
     * skull of type 3 drops an item of damage 3.
     */
    @Test
    void threeWitherSkullsOnASoulSandTSummonTheBossAndABrokenSkullDropsItsKind() {
        World3 world = new World3();
        world.setBlock(0, 1, 1, Blocks.soulSand);
        world.setBlock(0, 2, 0, Blocks.soulSand);
        world.setBlock(0, 2, 1, Blocks.soulSand);
        world.setBlock(0, 2, 2, Blocks.soulSand);
        skull(world, 0, 3, 0, 1);
        skull(world, 0, 3, 1, 1);
        // Only the last skull is passed to the call; the other two are read from the world at
        // their positions.
        SkullTileEntity last = skull(world, 0, 3, 2, 0);
        Blocks.skullBlock.spawnTrapStructure(world, 0, 3, 2, last);
        assertTrue(world.loadedEntityList.isEmpty(), "one skull of another kind");

        last.skullType = 1;
        Blocks.skullBlock.spawnTrapStructure(world, 0, 3, 2, last);
        assertTrue(world.loadedEntityList.get(0) instanceof FireballShooterMob);
        assertSame(Blocks.air, world.getBlock(0, 3, 1));
        assertSame(Blocks.air, world.getBlock(0, 1, 1), "the sand goes too");

        // The mob stays at index 0 of loadedEntityList, so the item from breaking this skull is
        // the second entity.
        skull(world, 5, 1, 5, 3);
        world.setBlockToAir(5, 1, 5);
        ItemStack dropped = ((EntityItem) world.loadedEntityList.get(1)).getItemStack();
        assertSame(Items.trapItem, dropped.getItem());
        assertEquals(3, dropped.getRawDamage());
    }

    /**
     * A 13 by 13 layer of the given block at y=0, with x and z from -6 to 6, so most tests build
     * at y=1.
     */
    static World3 ground(Block block) {
        World3 world = new World3();
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                world.setBlock(x, 0, z, block);
            }
        }
        return world;
    }

    /**
     * At light 8, 100 ticks leave the sapling at 0. At light 15 it first sets the ripe bit 8 and
     * on a later tick becomes a tree, with logs at y=1 through 4 and leaves at (1,5,0). Random(2)
     * fixes the rolls.
     */
    @Test
    void saplingRipensThenGrowsATreeInLightOnly() {
        World3 world = ground(Blocks.dirt);
        world.setBlock(0, 1, 0, Blocks.sapling);
        // Light is set at (0,2,0), the block above the sapling.
        world.setLightLevel(0, 2, 0, 8);
        Random random = new Random(2);
        for (int i = 0; i < 100; i++) {
            Blocks.sapling.updateTick(world, 0, 1, 0, random);
        }
        assertEquals(0, world.getBlockMetadata(0, 1, 0), "too dark to grow");

        world.setLightLevel(0, 2, 0, 15);
        int ticks = 0;
        // ticks++ < 500 counts across both loops, so a sapling that never grows ends the loops and
        // fails the assertions instead of hanging the test.
        while (world.getBlockMetadata(0, 1, 0) == 0 && ticks++ < 500) {
            Blocks.sapling.updateTick(world, 0, 1, 0, random);
        }
        assertSame(Blocks.sapling, world.getBlock(0, 1, 0));
        assertEquals(8, world.getBlockMetadata(0, 1, 0), "first it ripens");
        while (world.getBlock(0, 1, 0) == Blocks.sapling && ticks++ < 500) {
            Blocks.sapling.updateTick(world, 0, 1, 0, random);
        }
        assertSame(Blocks.log, world.getBlock(0, 1, 0));
        assertSame(Blocks.log, world.getBlock(0, 4, 0));
        assertSame(Blocks.leaves, world.getBlock(1, 5, 0));
    }

    /**
     * Under light 5 a mushroom may stand on stone, but not on the one spot at light 15. With
     * Random(5), 400 ticks let it spread to exactly five mushrooms across the layer. On mycelium,
     * placeMushroom turns the spot into the stem of a huge brown mushroom.
     */
    @Test
    void mushroomsStayInTheDarkSpreadToFiveAndGrowHugeOnMycelium() {
        World3 world = ground(Blocks.stone);
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                world.setLightLevel(x, 1, z, 5);
            }
        }
        world.setLightLevel(3, 1, 3, 15);
        MushroomBlock mushroom = (MushroomBlock) Blocks.brownMushroom;
        assertTrue(mushroom.canPlaceBlockAt(world, 0, 1, 0));
        assertFalse(mushroom.canPlaceBlockAt(world, 3, 1, 3), "stone in light holds none");

        world.setBlock(0, 1, 0, mushroom);
        Random random = new Random(5);
        for (int i = 0; i < 400; i++) {
            mushroom.updateTick(world, 0, 1, 0, random);
        }
        // Counts mushrooms over the whole 13 by 13 layer at y=1, including the first one placed.
        int count = 0;
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                count += world.getBlock(x, 1, z) == mushroom ? 1 : 0;
            }
        }
        assertEquals(5, count);

        World3 field = ground(Blocks.mycelium);
        field.setBlock(0, 1, 0, mushroom);
        assertTrue(mushroom.placeMushroom(field, 0, 1, 0, new Random(1)));
        assertSame(Blocks.brownMushroomBlock, field.getBlock(0, 1, 0), "the stem");
    }

    /**
     * Using the door item on face 0 fails. On face 1 it places a foot with facing 1 from the
     * player's yaw and a top half with 8, and uses one door. A second door placed beside an
     * existing one sets the extra bit, so its top reads 8|1 = 9.
     */
    @Test
    void doorItemPlacesBothHalvesOnATopFaceAndPairsWithADoorBeside() {
        World3 world = ground(Blocks.stone);
        PlayerEntity player = new PlayerEntity();
        ItemStack stack = new ItemStack(Items.woodDoor, 2, 0);
        assertFalse(stack.getItem().onItemUse(stack, player, world, 0, 0, 0, 0, 0.5F, 0.5F, 0.5F));
        assertTrue(stack.getItem().onItemUse(stack, player, world, 0, 0, 0, 1, 0.5F, 0.5F, 0.5F));
        assertEquals(1, stack.stackSize);
        assertSame(Blocks.woodDoor, world.getBlock(0, 1, 0));
        assertEquals(1, world.getBlockMetadata(0, 1, 0), "facing by the player's yaw");
        assertSame(Blocks.woodDoor, world.getBlock(0, 2, 0));
        assertEquals(8, world.getBlockMetadata(0, 2, 0), "the top half");

        // The iron door at x=4 is placed first, so the one at x=3 has a door beside it when it is
        // placed.
        ItemDoor.placeDoor(world, 4, 1, 2, 1, Blocks.ironDoor);
        ItemDoor.placeDoor(world, 3, 1, 2, 1, Blocks.ironDoor);
        assertEquals(8 | 1, world.getBlockMetadata(3, 2, 2), "mirrored to pair with the door beside it");
    }

    /**
     * Plain drops are two to four quartz. With the last argument at 10, fifty runs each stay at
     * four or fewer, and their total must exceed 175, an average above 3.5 per run.
     */
    @Test
    void quartzOreDropsTwoToFourQuartzAndFortuneStopsAtFour() {
        World3 world = new World3();
        Blocks.NETHER_QUARTZ_ORE.dropBlockAsItem(world, 0, 0, 0, 0, 0);
        int plain = world.droppedItems.size();
        assertTrue(plain >= 2 && plain <= 4, "dropped " + plain);
        assertSame(Items.quartz, world.droppedItems.get(0)[0]);
        int total = 0;
        for (int i = 0; i < 50; i++) {
            world.droppedItems.clear();
            Blocks.NETHER_QUARTZ_ORE.dropBlockAsItem(world, 0, 0, 0, 0, 10);
            assertTrue(world.droppedItems.size() <= 4);
            total += world.droppedItems.size();
        }
        assertTrue(total > 175, "fortune raises the drops: " + total);
    }

    /**
     * A gate needs solid ground. Each use toggles open bit 4 and removes the collision box. Used
     * with yaw 180 it opens with 4|2, swinging away from the player, and a powered neighbour opens
     * it.
     */
    @Test
    void fenceGateOpensAndClosesWhenUsedTurningToThePlayerAndOpensOnPower() {
        World3 world = ground(Blocks.stone);
        assertFalse(Blocks.fenceGate.canPlaceAt(world, 0, 3, 0), "needs solid ground");
        world.setBlock(0, 1, 0, Blocks.fenceGate);
        PlayerEntity player = new PlayerEntity();
        assertNotNull(Blocks.fenceGate.getCollisionBox(world, 0, 1, 0));
        assertTrue(world.useBlock(0, 1, 0, player, 1));
        assertEquals(4, world.getBlockMetadata(0, 1, 0), "open");
        assertNull(Blocks.fenceGate.getCollisionBox(world, 0, 1, 0));
        assertTrue(world.useBlock(0, 1, 0, player, 1));
        assertEquals(0, world.getBlockMetadata(0, 1, 0), "closed");
        player.rotationYaw = 180.0F;
        world.useBlock(0, 1, 0, player, 1);
        assertEquals(4 | 2, world.getBlockMetadata(0, 1, 0), "swung away from the player on the other side");

        // The gate is closed by hand first, so that the powered block is what reopens it.
        world.setBlockMetadata(0, 1, 0, 0, 0);
        Block power = new Block(Material.circuits) {
            @Override
            public int isProvidingWeakPower(IBlockAccess access, int x, int y, int z, int side) {
                return 15;
            }
        };
        world.setBlock(1, 1, 0, power);
        assertEquals(4, world.getBlockMetadata(0, 1, 0), "powered open");
    }

    /**
     * A lever placed on the floor with side 1 reads 5, and using it adds 8 and powers the block
     * beside it: a fence gate there opens to 4 and closes again. A lever placed with side 4 hangs
     * on the wall to its east with 2, and removing that wall drops it as an item.
     */
    @Test
    void leverPowersItsNeighboursWhenUsedAndFallsWithItsWall() {
        World3 world = ground(Blocks.stone);
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        assertEquals(5, world.getBlockMetadata(0, 1, 0), "standing on the floor");
        world.setBlock(1, 1, 0, Blocks.fenceGate);
        PlayerEntity player = new PlayerEntity();
        assertTrue(world.useBlock(0, 1, 0, player, 1));
        assertEquals(5 | 8, world.getBlockMetadata(0, 1, 0));
        assertTrue(world.isBlockPowered(1, 1, 0));
        assertEquals(4, world.getBlockMetadata(1, 1, 0), "the gate beside opens");
        world.useBlock(0, 1, 0, player, 1);
        assertFalse(world.isBlockPowered(1, 1, 0));
        assertEquals(0, world.getBlockMetadata(1, 1, 0), "and closes");

        world.setBlock(3, 1, 3, Blocks.stone);
        world.placeBlock(2, 1, 3, Blocks.lever, 4, 0);
        assertEquals(2, world.getBlockMetadata(2, 1, 3), "on the wall to the east");
        world.setBlockToAir(3, 1, 3);
        assertTrue(world.isAirBlock(2, 1, 3));
        assertSame(Items.lever, world.droppedItems.get(0)[0]);
    }

    /**
     * Cocoa placed with side 3 beside a log of metadata 3 faces it with metadata 2. Three hundred
     * ticks bring its age to 2, where canGrow reports false. Changing the log to metadata 0
     * removes the pod and spills three entities.
     */
    @Test
    void cocoaHangsOnJungleLogRipensInThreeStagesAndDropsThreeBeansWhenRipe() {
        World3 world = new World3();
        world.setBlock(0, 1, 0, Blocks.log, 3, 3);
        world.placeBlock(0, 1, 1, Blocks.cocoa, 3, 0);
        assertEquals(2, world.getBlockMetadata(0, 1, 1), "facing the log");
        for (int i = 0; i < 300; i++) {
            world.tickBlock(0, 1, 1);
        }
        // getAge pulls the age out of metadata that also holds the facing, so the 2 here is age 2
        // regardless of the facing bits.
        assertEquals(2, GrowingStemBlock.getAge(world.getBlockMetadata(0, 1, 1)));
        assertFalse(((Fertilizable) Blocks.cocoa).canGrow(world, 0, 1, 1, false), "ripe");

        world.setBlock(0, 1, 0, Blocks.log, 0, 3);
        assertTrue(world.isAirBlock(0, 1, 1), "another wood holds none");
        assertEquals(3, world.loadedEntityList.size());
    }

    /**
     * Seeds plant only from the top face of farmland. Face 2 fails, dirt fails, and face 1 on
     * farmland sets wheat above and takes one seed. A second use fails because the block above is
     * now taken.
     */
    @Test
    void seedsPlantTheCropOnTheTopOfFarmlandOnly() {
        World3 world = ground(Blocks.farmland);
        world.setBlock(2, 0, 0, Blocks.dirt);
        PlayerEntity player = new PlayerEntity();
        ItemStack seeds = new ItemStack(Items.WHEAT_SEEDS, 3, 0);
        assertFalse(seeds.getItem().onItemUse(seeds, player, world, 0, 0, 0, 2, 0.5F, 0.5F, 0.5F), "a side face");
        assertFalse(seeds.getItem().onItemUse(seeds, player, world, 2, 0, 0, 1, 0.5F, 0.5F, 0.5F), "dirt");
        assertTrue(seeds.getItem().onItemUse(seeds, player, world, 0, 0, 0, 1, 0.5F, 0.5F, 0.5F));
        assertSame(Blocks.wheat, world.getBlock(0, 1, 0));
        assertEquals(2, seeds.stackSize);
        assertFalse(seeds.getItem().onItemUse(seeds, player, world, 0, 0, 0, 1, 0.5F, 0.5F, 0.5F), "already planted");
    }

    /**
     * The bed item needs face 1 and solid ground under both halves. With the default yaw the foot
     * goes at (0,1,0) with 0 and the head at (0,1,1) with 8, using one bed. Used at (0,0,2), the
     * head would land over the hole at (0,0,3), so that use fails.
     */
    @Test
    void bedItemLaysFootAndHeadOnSolidGroundTheWayThePlayerLooks() {
        World3 world = ground(Blocks.stone);
        world.setBlockToAir(0, 0, 3);
        PlayerEntity player = new PlayerEntity();
        ItemStack bed = new ItemStack(Items.bed, 2, 0);
        assertFalse(bed.getItem().onItemUse(bed, player, world, 0, 0, 0, 3, 0.5F, 0.5F, 0.5F), "a side face");
        assertTrue(bed.getItem().onItemUse(bed, player, world, 0, 0, 0, 1, 0.5F, 0.5F, 0.5F));
        assertSame(Blocks.bed, world.getBlock(0, 1, 0));
        assertEquals(0, world.getBlockMetadata(0, 1, 0), "the foot");
        assertSame(Blocks.bed, world.getBlock(0, 1, 1));
        assertEquals(8, world.getBlockMetadata(0, 1, 1), "the head, ahead of the player");
        assertEquals(1, bed.stackSize);
        assertFalse(bed.getItem().onItemUse(bed, player, world, 0, 0, 2, 1, 0.5F, 0.5F, 0.5F), "the head would hang over a hole");
    }

    /**
     * A size 4 blast at (0.5, 64.5, 0.5) breaks the stone below it. It spares a block of
     * resistance 2000 and the stone at (5,63,5), hurts the cow and pushes it toward +x, and turns
     * the TNT into a PrimedTnt at z 2.5 with a fuse from 10 to 29. With the last flag false, the
     * stone under the blast stays.
     */
    @Test
    void anExplosionClearsWhatItsRaysBreakHurtsAndPushesEntitiesAndPrimesTnt() {
        World3 world = new World3();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                world.setBlock(x, 63, z, Blocks.stone);
            }
        }
        Block hard = new Block(Material.rock);
        hard.explosionResistance = 2000.0F;
        world.setBlock(2, 64, 0, hard);
        world.setBlock(0, 64, 2, Blocks.TNT);
        // The cow is built by name and stands at x 1.5, east of the blast, hence the check that
        // motionX is positive.
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(1.5, 64, 0.5, 0.0F, 0.0F);
        world.spawnEntity(cow);

        world.createExplosion(null, 0.5, 64.5, 0.5, 4.0F, true);
        assertSame(Blocks.air, world.getBlock(0, 63, 0));
        assertSame(hard, world.getBlock(2, 64, 0), "too resistant to break");
        assertSame(Blocks.stone, world.getBlock(5, 63, 5), "out of reach");
        assertTrue(cow.getHealth() < 10.0F);
        assertTrue(cow.motionX > 0.0D, "pushed away from the blast");
        assertSame(Blocks.air, world.getBlock(0, 64, 2));
        PrimedTnt primed = (PrimedTnt) world.loadedEntityList.stream().filter(entity -> entity instanceof PrimedTnt).findFirst().get();
        assertEquals(2.5D, primed.posZ);
        assertTrue(primed.fuseTime >= 10 && primed.fuseTime < 30, "a blast-lit fuse is short");

        World3 calm = new World3();
        calm.setBlock(0, 63, 0, Blocks.stone);
        calm.createExplosion(null, 0.5, 64.5, 0.5, 4.0F, false);
        assertSame(Blocks.stone, calm.getBlock(0, 63, 0), "it may not break blocks");
    }

    /**
     * A 17 by 17 stone floor at y=0, with x and z from -8 to 8, and the provider from
     * createProvider(-1).
     */
    static World3 liquidFloor() {
        World3 world = new World3();
        world.provider = WorldProvider.createProvider(-1);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.setBlock(x, 0, z, Blocks.stone);
            }
        }
        return world;
    }

    /**
     * One water source spreads one metadata step per block up to 7, and two sources two blocks
     * apart make a source between them. A hole draws the flow, which then does not go the other
     * way. Lava steps by two and stops after three blocks. Water beside flowing lava makes
     * cobblestone and beside a lava source obsidian, with a sound.
     */
    @Test
    void liquidsSpreadByTheirStepsSeekHolesAndHardenWhereWaterMeetsLava() {
        World3 world = liquidFloor();
        Item lever = Items.lever; // the lever's item is registered with the items
        world.setBlock(0, 1, 3, Blocks.lever, 5, 3);
        world.setBlock(0, 1, 0, Blocks.flowingWater, 0, 3);
        for (int i = 0; i < 100; i++) {
            world.tick();
        }
        assertSame(lever, world.droppedItems.get(0)[0], "water washes the lever off as an item");
        assertTrue(world.sounds.isEmpty(), "without fizzing");
        assertSame(Blocks.water, world.getBlock(0, 1, 0), "the source settles into still water");
        assertEquals(0, world.getBlockMetadata(0, 1, 0));
        assertEquals(1, world.getBlockMetadata(1, 1, 0), "water steps down by one");
        // (0,1,-7) is seven blocks from the source and reads 7, while (8,1,0), eight blocks away,
        // stays air.
        assertEquals(7, world.getBlockMetadata(0, 1, -7));
        assertSame(Blocks.air, world.getBlock(8, 1, 0), "and stops after seven");
        assertSame(Blocks.air, world.getBlock(0, 2, 0));
        World3 pair = liquidFloor();
        pair.setBlock(0, 1, 0, Blocks.flowingWater, 0, 3);
        pair.setBlock(2, 1, 0, Blocks.flowingWater, 0, 3);
        for (int i = 0; i < 100; i++) {
            pair.tick();
        }
        assertEquals(0, pair.getBlockMetadata(1, 1, 0), "water between two sources becomes a source");

        World3 holed = liquidFloor();
        holed.setBlock(2, 0, 0, Blocks.air);
        holed.setBlock(0, 1, 0, Blocks.flowingWater, 0, 3);
        for (int i = 0; i < 100; i++) {
            holed.tick();
        }
        // The hole at (2,0,0) fills with water whose metadata is 8 or more, and (-1,1,0), away
        // from the hole, stays dry.
        assertEquals(Material.water, holed.getBlock(2, 0, 0).getMaterial(), "it falls into the hole");
        assertTrue(holed.getBlockMetadata(2, 0, 0) >= 8, "as falling water");
        assertSame(Blocks.air, holed.getBlock(-1, 1, 0), "only toward the hole");
        // getFlowAngle at (1,1,0) differs from -1000.0, so the water between the source and the
        // hole reports a flow.
        assertTrue(FlowingLiquidBlock.getFlowAngle(holed, 1, 1, 0, Material.water) != -1000.0D);

        World3 hot = liquidFloor();
        hot.setBlock(0, 1, 0, Blocks.flowingLava, 0, 3);
        for (int i = 0; i < 200; i++) {
            hot.tick();
        }
        // Lava reads 2 one block out and 6 three blocks out, while (0,1,4), four blocks out, stays
        // air.
        assertEquals(2, hot.getBlockMetadata(1, 1, 0), "lava steps down by two");
        assertEquals(6, hot.getBlockMetadata(3, 1, 0));
        assertSame(Blocks.air, hot.getBlock(0, 1, 4), "and stops after three");
        // Water set on the lava at x=3 turns the lava at x=2, with metadata 4, into cobblestone.
        hot.setBlock(3, 1, 0, Blocks.flowingWater, 0, 3);
        assertSame(Blocks.cobblestone, hot.getBlock(2, 1, 0), "shallow lava beside water turns to cobblestone");
        hot.setBlock(-1, 1, 0, Blocks.water);
        assertSame(Blocks.obsidian, hot.getBlock(0, 1, 0), "a lava source beside water turns to obsidian");
        assertFalse(hot.sounds.isEmpty(), "it fizzes");
    }

    /**
     * FurnaceTileEntity's key strings are named first. The block at metadata 2 carries a furnace
     * tile entity, and activating it opens a ContainerFurnace of 39 slots: 0 to 2 for the furnace,
     * 3 to 29 for inventory slots 9 to 35, and 30 to 38 for the hotbar 0 to 8. Shift clicks send
     * ore to input, coal to fuel, other items from the bag to the hotbar, and output back to the
     * player.
     */
    @Test
    void aUsedFurnaceOpensItsContainerWhoseShiftClicksSortOreFuelAndOutput() throws Exception {
        StorageTest.nameKeys(FurnaceTileEntity.class, "strings");
        World3 world = new World3();
        world.setBlock(0, 64, 0, Blocks.LAMP, 2, 3);
        FurnaceTileEntity furnace = (FurnaceTileEntity) world.getTileEntity(0, 64, 0);
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(1.0D, 64.0D, 1.0D);
        assertTrue(Blocks.LAMP.onBlockActivated(world, 0, 64, 0, player, 0, 0.0F, 0.0F, 0.0F));
        ContainerFurnace container = (ContainerFurnace) player.activeController;
        assertEquals(39, container.inventorySlots.size(), "three furnace slots, then the player's 27 and 9");
        assertTrue(container.canInteractWith(player));

        // By that mapping, inventory slot 9 is container slot 3, slot 10 is container slot 4 and
        // slot 0 is container slot 30.
        player.inventory.setInventorySlotContents(9, new ItemStack(Items.IRON_ORE, 2));
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.coal));
        player.inventory.setInventorySlotContents(10, new ItemStack(Items.sugarCane));
        assertNotNull(container.transferStackInSlot(player, 3));
        assertEquals(2, furnace.getStackInSlot(0).stackSize, "ore goes to the input");
        assertNull(player.inventory.getStackInSlot(9));
        container.transferStackInSlot(player, 30);
        assertSame(Items.coal, furnace.getStackInSlot(1).getItem(), "coal goes to the fuel slot");
        container.transferStackInSlot(player, 4);
        // Moving the coal emptied hotbar slot 0, so the sugar cane shifted from the bag lands
        // there.
        assertSame(Items.sugarCane, player.inventory.getStackInSlot(0).getItem(), "other things go from the bag to the hotbar");
        assertFalse(container.getSlot(2).isItemValid(new ItemStack(Items.IRON_INGOT)), "nothing is put in the output");

        // The listener records each window property id and value it is sent; the other two
        // callbacks ignore their calls.
        final List<int[]> sent = new ArrayList<int[]>();
        container.addListener(new InventoryListener() {
            public void sendContents(Container2 c, List items) {
            }

            public void sendSlotContents(Container2 c, int slot, ItemStack stack) {
            }

            public void sendWindowProperty(Container2 c, int id, int value) {
                sent.add(new int[] {id, value});
            }
        });
        // Two hundred rounds of entity updates and world ticks smelt the ore. detectAndSendChanges
        // then pushes the burn and cook values that changed.
        for (int i = 0; i < 200; ++i) {
            world.updateEntities();
            world.tick();
        }
        container.detectAndSendChanges();
        assertTrue(sent.size() > 3, "the burn and cook times are sent as they change");
        assertSame(Items.IRON_INGOT, furnace.getStackInSlot(2).getItem());
        assertNotNull(container.transferStackInSlot(player, 2));
        assertNull(furnace.getStackInSlot(2));
        // The ingot shifted out of the output lands in inventory slot 8, the last hotbar slot.
        assertSame(Items.IRON_INGOT, player.inventory.getStackInSlot(8).getItem(), "output goes to the last hotbar slot first");

        // At x 20 the player is too far from the furnace at the origin to use the container.
        player.setPosition(20.0D, 64.0D, 0.0D);
        assertFalse(container.canInteractWith(player), "too far from the furnace");
    }

    /**
     * A tick leaves dark redstone ore unchanged. Touching it lights it, and its next tick puts it
     * out. Its drop is four or five redstone plus 1 to 5 experience. A lever beside a lamp lights
     * it at once, and the lamp goes out only some ticks after the lever is switched off.
     */
    @Test
    void redstoneOreLightsWhenTouchedAndALampLightsWhilePowered() {
        World3 world = ground(Blocks.stone);
        world.setBlock(0, 1, 0, Blocks.redstoneOre);
        world.tickBlock(0, 1, 0);
        assertSame(Blocks.redstoneOre, world.getBlock(0, 1, 0), "the dark ore does not tick");
        world.useBlock(0, 1, 0, new PlayerEntity(), 1);
        assertSame(Blocks.litRedstoneOre, world.getBlock(0, 1, 0), "touched, it lights");
        world.tickBlock(0, 1, 0);
        assertSame(Blocks.redstoneOre, world.getBlock(0, 1, 0), "and goes out on its tick");

        Blocks.redstoneOre.dropBlockAsItemWithChance(world, 0, 1, 0, 0, 1.0F, 0);
        int drops = world.droppedItems.size();
        assertTrue(drops == 4 || drops == 5, "four or five: " + drops);
        assertSame(Items.redstone, world.droppedItems.get(0)[0]);
        // experienceDrops keeps one array per drop, with the amount at index 3.
        int xp = world.experienceDrops.get(0)[3];
        assertTrue(xp >= 1 && xp <= 5, "experience " + xp);

        world.placeBlock(2, 1, 2, Blocks.lever, 1, 0);
        world.setBlock(3, 1, 2, Blocks.redstoneLamp);
        PlayerEntity player = new PlayerEntity();
        world.useBlock(2, 1, 2, player, 1);
        assertSame(Blocks.litRedstoneLamp, world.getBlock(3, 1, 2), "the lever lights the lamp");
        world.useBlock(2, 1, 2, player, 1);
        assertSame(Blocks.litRedstoneLamp, world.getBlock(3, 1, 2), "it goes out a little later");
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertSame(Blocks.redstoneLamp, world.getBlock(3, 1, 2));
    }

    /**
     * Wire next to a lever reads 15, and the next wire 14. A repeater with metadata 1 gives 0
     * until its input is on, then after four ticks sets bit 8 and gives 15 on side 4. The idle and
     * active repeater blocks swap after their delay in both directions. Wires and diodes fall when
     * their support goes.
     */
    @Test
    void aWireCarriesALeversPowerFadingAndADiodeTakesItInAndPassesItOn() {
        World3 world = ground(Blocks.stone);
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 0, Blocks.redstoneWire);
        world.setBlock(2, 1, 0, Blocks.redstoneWire);
        world.useBlock(0, 1, 0, new PlayerEntity(), 1);
        assertEquals(15, world.getBlockMetadata(1, 1, 0), "the wire next to the lever is at full power");
        assertEquals(14, world.getBlockMetadata(2, 1, 0), "and one step on it fades by one");
        assertTrue(RedstoneDiodeBlock.isDiodeBlock(Blocks.poweredRepeater));

        world.placeBlock(0, 1, 3, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 3, Blocks.unpoweredRepeater, 1, 3);
        assertEquals(0, Blocks.unpoweredRepeater.getWeakPower(world, 1, 1, 3, 4), "no input, no output");
        world.useBlock(0, 1, 3, new PlayerEntity(), 1);
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertEquals(8, world.getBlockMetadata(1, 1, 3) & 8, "the diode turns on after its delay");
        assertEquals(15, Blocks.unpoweredRepeater.getWeakPower(world, 1, 1, 3, 4), "and passes the power on");

        world.placeBlock(0, 1, 6, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 6, Blocks.idleRepeater, 1, 3);
        world.useBlock(0, 1, 6, new PlayerEntity(), 1);
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertSame(Blocks.activeRepeater, world.getBlock(1, 1, 6), "the repeater turns on after its delay");
        world.useBlock(0, 1, 6, new PlayerEntity(), 1);
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertSame(Blocks.idleRepeater, world.getBlock(1, 1, 6), "and off when its input goes");

        // The lever is on before the repeater exists, so onBlockPlacedBy with yaw 270 is what has
        // to see the powered input.
        world.placeBlock(0, 1, -3, Blocks.lever, 1, 0);
        world.useBlock(0, 1, -3, new PlayerEntity(), 1);
        world.setBlock(1, 1, -3, Blocks.idleRepeater);
        PlayerEntity placer = new PlayerEntity();
        placer.rotationYaw = 270.0F;
        Blocks.idleRepeater.onBlockPlacedBy(world, 1, 1, -3, placer, null);
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertSame(Blocks.activeRepeater, world.getBlock(1, 1, -3), "a repeater placed facing a powered input turns on");

        // A powered repeater's tick swaps it for the unpowered block, and bit 8 stays set because
        // its lever is still on.
        world.setBlock(1, 1, 3, Blocks.poweredRepeater, 1, 3);
        Blocks.poweredRepeater.updateTick(world, 1, 1, 3, world.rand);
        assertSame(Blocks.unpoweredRepeater, world.getBlock(1, 1, 3), "the powered diode's tick hands on to the plain one");
        assertEquals(8, world.getBlockMetadata(1, 1, 3) & 8, "which stays on while its input is");

        // Removing the stone under (2,1,0) and (1,1,6) leaves that wire and that repeater without
        // support.
        world.setBlockToAir(2, 0, 0);
        world.setBlockToAir(1, 0, 6);
        assertSame(Blocks.air, world.getBlock(2, 1, 0), "a wire goes with the block under it");
        assertSame(Blocks.air, world.getBlock(1, 1, 6), "and so does a diode");
    }

    /**
     * The stack starts at size 2 and reads 1 after a survival use. In creative mode it stays 1
     * while still lighting fire above the used top face. On a remote world the use returns true
     * but the block above stays air.
     */
    @Test
    void flintAndSteelLightsFireOnTheFaceItIsUsedOnAndWearsOnlyOutsideCreative() {
        World3 world = ground(Blocks.stone);
        world.provider = WorldProvider.createProvider(0);
        PlayerEntity player = new PlayerEntity();
        ItemStack stack = new ItemStack(Items.flintAndSteel, 2, 0);
        assertTrue(stack.onItemUse(player, world, 0, 0, 0, 1, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.fire, world.getBlock(0, 1, 0));
        assertEquals(1, stack.stackSize);

        player.abilities.isCreativeMode = true;
        assertTrue(stack.onItemUse(player, world, 2, 0, 2, 1, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.fire, world.getBlock(2, 1, 2));
        assertEquals(1, stack.stackSize);

        world.isRemote = true;
        assertTrue(stack.onItemUse(player, world, 4, 0, 4, 1, 0.5F, 1.0F, 0.5F));
        assertTrue(world.isAirBlock(4, 1, 4), "a client's world only answers");
    }

    /**
     * A written book with a title tag and a display name, placed with two writable books, yields
     * three written books that carry both. Paper in place of a writable book, or the written book
     * alone, matches nothing.
     */
    @Test
    void theCraftingManagerCopiesAWrittenBookOntoTheWritableBooksBesideIt() {
        ItemStack written = new ItemStack(Items.writtenBook, 1, 0);
        NBTTagCompound pages = new NBTTagCompound();
        pages.setString("title", "Notes");
        written.setTagCompound(pages);
        written.setDisplayName("Mine");
        CraftingInventory grid = new CraftingInventory(3, 3);
        grid.setInventorySlotContents(0, written);
        grid.setInventorySlotContents(4, new ItemStack(Items.writableBook, 1, 0));
        grid.setInventorySlotContents(8, new ItemStack(Items.writableBook, 1, 0));

        ItemStack copies = CraftingManager.getInstance().findMatchingRecipe(grid, new World3());
        assertSame(Items.writtenBook, copies.getItem());
        assertEquals(3, copies.stackSize);
        assertEquals("Notes", copies.getTagCompound().getString("title"));
        assertEquals("Mine", copies.getDisplayName());

        grid.setInventorySlotContents(4, new ItemStack(Items.PAPER, 1, 0));
        assertNull(CraftingManager.getInstance().findMatchingRecipe(grid, new World3()), "only writable books join");
        grid.setInventorySlotContents(4, null);
        grid.setInventorySlotContents(8, null);
        assertNull(CraftingManager.getInstance().findMatchingRecipe(grid, new World3()), "a book alone");
    }

    /**
     * The three name strings are set by index before use. getSubItems lists coal and charcoal, and
     * after registerIcons, damage 0 takes the item's name and damage 1 takes the third string.
     */
    @Test
    void coalListsTwoSubtypesAndNamesAndDrawsTheSecondApart() throws Exception {
        CommandsTest.text(SubtypeItem.class, "names", 0, "coal");
        CommandsTest.text(SubtypeItem.class, "names", 1, "charcoal");
        CommandsTest.text(SubtypeItem.class, "names", 2, "charcoal_icon");
        List<ItemStack> list = new ArrayList<>();
        Items.coal.getSubItems(Items.coal, CreativeTabs.MISC, list);
        assertEquals(2, list.size());
        assertEquals("coal", list.get(0).getItemName());
        assertEquals("charcoal", list.get(1).getItemName());

        Items.coal.name = "coal_icon";
        Items.coal.registerIcons(new BlockTextures());
        assertEquals("coal_icon", Items.coal.getIcon(0).getIconName());
        assertEquals("charcoal_icon", Items.coal.getIcon(1).getIconName());
    }

    /**
     * Bread uses the eat animation. A full player does not start eating. A hungry one starts with
     * 32 use ticks, and finishing sets food to 15 and takes one bread from the stack.
     */
    @Test
    void breadIsEatenOnlyWhenHungryAndFillsTheFoodBar() {
        World3 world = new World3();
        PlayerEntity player = new PlayerEntity();
        ItemStack bread = new ItemStack(Items.BREAD, 2, 0);
        assertEquals(ItemAnimation.eat, bread.getAnimationType());
        bread.onUse(world, player);
        assertFalse(player.isUsingItem(), "a full player does not eat");

        player.getFoodStats().addStats(-10, 0.0F);
        bread.onUse(world, player);
        assertSame(bread, player.itemInUse);
        assertEquals(32, player.itemInUseCount);
        bread.onUseFinish(world, player);
        assertEquals(15, player.getFoodStats().getFoodLevel());
        assertEquals(1, bread.stackSize);
    }

    /**
     * The recipe is added to the shared CraftingManager instance, so it remains for later tests.
     * Leather given damage Short.MAX_VALUE matches leather of any damage, here 3, while paper
     * given 0 must match exactly. An extra paper in the grid stops the match.
     */
    @Test
    void aShapelessRecipeMatchesItsIngredientsInAnyPlaceAndAnyDamageWhereItSaysSo() {
        CraftingManager.getInstance().addShapelessRecipe(new ItemStack(Items.BOOK, 1, 0),
                new ItemStack(Items.PAPER, 1, 0), new ItemStack(Items.leather, 1, Short.MAX_VALUE));
        CraftingInventory grid = new CraftingInventory(3, 3);
        grid.setInventorySlotContents(7, new ItemStack(Items.leather, 1, 3));
        grid.setInventorySlotContents(2, new ItemStack(Items.PAPER, 1, 0));
        ItemStack book = CraftingManager.getInstance().findMatchingRecipe(grid, new World3());
        assertSame(Items.BOOK, book.getItem());

        grid.setInventorySlotContents(2, new ItemStack(Items.PAPER, 1, 1));
        assertNull(CraftingManager.getInstance().findMatchingRecipe(grid, new World3()), "the paper's damage must match");
        grid.setInventorySlotContents(2, new ItemStack(Items.PAPER, 1, 0));
        grid.setInventorySlotContents(4, new ItemStack(Items.PAPER, 1, 0));
        assertNull(CraftingManager.getInstance().findMatchingRecipe(grid, new World3()), "one paper too many");
    }

    @Test
    void aDrunkPotionGivesItsEffectsAndLeavesTheBottle() throws Exception {
        // the potion's and the effect's tag names are hidden texts: the test names them
        CommandsTest.text(EnchantedBookItem.class, "strings", 8, "CustomPotionEffects");
        // The four effect labels are set by index, in the order used here, and cleared again in
        // the finally block whether the test passes or fails.
        String[] labels = {"Duration", "Id", "Amplifier", "Ambient"};
        for (int i = 0; i < labels.length; i++) {
            CommandsTest.text(EffectSlot.class, "LABELS", i, labels[i]);
        }
        try {
            NBTTagList effects = new NBTTagList();
            // Speed for 600 ticks at level 1 is saved under CustomPotionEffects on a potion with
            // damage 1.
            effects.appendTag(new EffectSlot(StatusEffect.SPEED.effectId, 600, 1).save(new NBTTagCompound()));
            ItemStack potion = new ItemStack(Items.POTION, 1, 1);
            potion.setTagCompound(new NBTTagCompound());
            potion.getTagCompound().setTag("CustomPotionEffects", effects);
            World3 world = new World3();
            PlayerEntity player = new PlayerEntity(world);

            assertTrue(Items.POTION.hasEffect(potion));
            assertSame(potion, potion.onUse(world, player));
            assertSame(potion, player.itemInUse, "a potion that is not splash is drunk");
            ItemStack left = potion.onUseFinish(world, player);
            assertSame(Items.glassBottle, left.getItem(), "the last potion leaves its bottle");
            EffectSlot speed = player.getEffect(StatusEffect.SPEED);
            assertEquals(600, speed.getCount());
            assertEquals(1, speed.getLevel());
        } finally {
            for (int i = 0; i < labels.length; i++) {
                CommandsTest.text(EffectSlot.class, "LABELS", i, "");
            }
        }
    }

    // The written book (the item table's WRITTEN_BOOK): named by its title, its author in its lines, opened when used; a
    // title over sixteen characters makes its tag invalid.
    @Test
    void aWrittenBookIsNamedByItsTitleShowsItsAuthorAndOpensWhenUsed() throws Exception {
        StorageTest.nameKeys(ChestItem.class, "strings");
        NBTTagCompound tag = new NBTTagCompound();
        // The keys named by nameKeys are used here as the assertions read them: k0 as the title
        // and k1 as the author.
        tag.setString("k0", "Title");
        tag.setString("k1", "Ann");
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        book.setTagCompound(tag);
        assertEquals("Title", book.getDisplayName());
        PlayerEntity player = new PlayerEntity(new World3());
        List lines = new ArrayList();
        Items.WRITTEN_BOOK.addInformation(book, player, lines, false);
        assertEquals(1, lines.size());
        assertSame(book, book.onUse(player.worldObj, player));
        assertSame(book, player.openedBook);
        assertTrue(ChestItem.isValidTag(tag));
        // This title has 28 characters, past the limit, so the same tag no longer passes
        // isValidTag.
        tag.setString("k0", "a title of more than sixteen");
        assertFalse(ChestItem.isValidTag(tag));
    }

    /**
     * A minecart built with 5, holding 64 cobblestone in slot 0, stands on a weighted pressure
     * plate. The plate sets bit 8 at once, gives weak power 15, and reports 3 to a comparator.
     * Once the cart is dead and entities update, it spills its items and the plate's tick clears
     * bit 8.
     */
    @Test
    void aDetectorRailIsPoweredWhileAMinecartStandsOnItAndReadsTheMinecartsSlots() {
        World3 world = new World3();
        AbstractMinecart cart = AbstractMinecart.create(world, 0.5D, 64.5D, 0.5D, 5);
        ((Inventory3) cart).setInventorySlotContents(0, new ItemStack(Blocks.cobblestone, 64));
        world.spawnEntity(cart);
        world.setBlock(0, 64, 0, Blocks.weightedPressurePlate, 0, 3);
        assertEquals(8, world.getBlockMetadata(0, 64, 0) & 8, "powered by the minecart on it");
        assertEquals(15, Blocks.weightedPressurePlate.getWeakPower(world, 0, 64, 0, 2));
        assertEquals(3, Blocks.weightedPressurePlate.getComparatorInputOverride(world, 0, 64, 0, 2), "one full slot of five");

        cart.setDead();
        world.updateEntities();
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem), "it spills its slots");
        Blocks.weightedPressurePlate.updateTick(world, 0, 64, 0, world.rand);
        assertEquals(0, world.getBlockMetadata(0, 64, 0) & 8);
    }
}

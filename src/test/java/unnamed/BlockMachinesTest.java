/*
 * Tests the behaviour of machine and support blocks in small worlds built for each test. Each
 * world is a flat stone ground or floor from BlocksTest, or an empty World3. The test places
 * blocks with chosen metadata, then drives them the way play would, through useBlock, item use,
 * entity collisions, harvests and runs of tick or updateEntities. The checks read back blocks,
 * single metadata bits, tile entity inventories, comparator signals and the entities or drops
 * spawned.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BlockMachinesTest {

    @Test
    void aPoweredPistonPushesTheRowAndPullsBackItsHeadWhenThePowerGoes() {
        World3 world = BlocksTest.ground(Blocks.stone);
        // The lever sits at x = 0. The piston's metadata 5 faces east toward +x, as a later
        // message confirms, with dirt and cobblestone in a row in front of it.
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 0, Blocks.piston, 5, 3);
        world.setBlock(2, 1, 0, Blocks.dirt);
        world.setBlock(3, 1, 0, Blocks.cobblestone);
        PlayerEntity player = new PlayerEntity();

        // Flipping the lever extends the piston at once. The pushed blocks stay moving extensions
        // until one updateEntities sets each block one place further east.
        world.useBlock(0, 1, 0, player, 1);
        assertTrue(PistonBlock.isExtended(world.getBlockMetadata(1, 1, 0)));
        assertSame(Blocks.pistonExtension, world.getBlock(4, 1, 0), "the blocks are on their way");
        world.updateEntities();
        assertSame(Blocks.pistonHead, world.getBlock(2, 1, 0));
        assertSame(Blocks.dirt, world.getBlock(3, 1, 0));
        assertSame(Blocks.cobblestone, world.getBlock(4, 1, 0));

        // Flipping the lever back and one update retract the head, leaving x = 2 empty and the
        // dirt still at x = 3.
        world.useBlock(0, 1, 0, player, 1);
        world.updateEntities();
        assertSame(Blocks.piston, world.getBlock(1, 1, 0));
        assertEquals(5, world.getBlockMetadata(1, 1, 0), "retracted, still facing east");
        assertTrue(world.isAirBlock(2, 1, 0));
        assertSame(Blocks.dirt, world.getBlock(3, 1, 0), "a plain piston leaves the block");
    }

    @Test
    void aRedstoneBlockPlacedByAPistonPushesIt() {
        World3 world = BlocksTest.ground(Blocks.stone);
        world.setBlock(1, 1, 0, Blocks.piston, 5, 3);
        // Placing the power source is enough to extend the piston, with no update in between.
        world.placeBlock(0, 1, 0, Blocks.redstoneBlock);
        assertTrue(Blocks.redstoneBlock.canProvidePower());
        assertTrue(PistonBlock.isExtended(world.getBlockMetadata(1, 1, 0)));
    }

    @Test
    void aPistonDoesNotMoveObsidianNorMoreThanTwelveBlocks() {
        World3 world = BlocksTest.ground(Blocks.stone);
        world.placeBlock(0, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(1, 1, 0, Blocks.piston, 5, 3);
        // Obsidian in front stops the push entirely.
        world.setBlock(2, 1, 0, Blocks.obsidian);
        world.useBlock(0, 1, 0, new PlayerEntity(), 1);
        assertFalse(PistonBlock.isExtended(world.getBlockMetadata(1, 1, 0)));

        world = BlocksTest.ground(Blocks.stone);
        // Thirteen movable blocks, x = 2 to 14, are one more than the twelve the test name allows.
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

        // insertRecord sets metadata 1 for a full jukebox, and the comparator gives the record's
        // signal, 2 for record_cat.
        jukebox.insertRecord(world, 0, 0, 0, new ItemStack(Items.record_cat));
        assertEquals(1, world.getBlockMetadata(0, 0, 0));
        assertEquals(2, jukebox.getComparatorInputOverride(world, 0, 0, 0, 0), "the second record");

        // Using a full jukebox returns true, clears the metadata and drops the record as the first
        // loaded entity. It also clears the first entry of world.records.
        assertTrue(world.useBlock(0, 0, 0, new PlayerEntity(), 1));
        assertEquals(0, world.getBlockMetadata(0, 0, 0));
        EntityItem dropped = (EntityItem) world.loadedEntityList.get(0);
        assertSame(Items.record_cat, dropped.getItemStack().getItem());
        assertNull(world.records.get(0)[0], "the music stops");

        // Breaking a full jukebox spills its record, making a second loaded entity.
        jukebox.insertRecord(world, 0, 0, 0, new ItemStack(Items.record_13));
        world.setBlockToAir(0, 0, 0);
        assertEquals(2, world.loadedEntityList.size(), "breaking it drops the record");
    }

    @Test
    void aRecordUsedOnAnEmptyJukeboxGoesInAndIsFoundByName() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.jukebox);
        world.setBlock(1, 0, 0, Blocks.stone);
        ItemStack stack = new ItemStack(Items.record_cat);
        // onItemUse returns false on stone and on a full jukebox. On an empty one it inserts the
        // record, uses up the stack to 0 and sets the comparator signal to 2.
        assertFalse(stack.getItem().onItemUse(stack, new PlayerEntity(), world, 1, 0, 0, 1, 0.5F, 0.5F, 0.5F), "not a jukebox");
        assertTrue(stack.getItem().onItemUse(stack, new PlayerEntity(), world, 0, 0, 0, 1, 0.5F, 0.5F, 0.5F));
        assertEquals(0, stack.stackSize);
        assertEquals(2, ((BlockJukebox) Blocks.jukebox).getComparatorInputOverride(world, 0, 0, 0, 0));
        assertFalse(stack.getItem().onItemUse(new ItemStack(Items.record_13), new PlayerEntity(), world, 0, 0, 0, 1, 0.5F, 0.5F, 0.5F), "already full");
        assertSame(Items.record_cat, NamedItem.getByName("cat"));
    }

    @Test
    void bonemealFillsTheCauldronAndShearsTakeALevelOutAsDye() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.cauldron);
        PlayerEntity player = new PlayerEntity(world);
        // Using with an empty hand still returns true. Shears on an empty cauldron return false.
        assertTrue(world.useBlock(0, 0, 0, player, 1), "an empty hand");
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.shears));
        assertFalse(world.useBlock(0, 0, 0, player, 1), "nothing to take from an empty one");

        // Bone meal fills the cauldron to level 3, and the comparator reads the same 3.
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.boneMeal));
        assertTrue(world.useBlock(0, 0, 0, player, 1));
        assertEquals(3, world.getBlockMetadata(0, 0, 0));
        assertSame(Items.dye, player.inventory.getCurrentItem().getItem(), "the meal is used up");
        assertEquals(3, Blocks.cauldron.getComparatorInputOverride(world, 0, 0, 0, 0));

        // Shears take one level out, 3 to 2, and put cocoa dye into slot 1, yet useBlock returns
        // false.
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.shears));
        assertFalse(world.useBlock(0, 0, 0, player, 1));
        assertEquals(2, world.getBlockMetadata(0, 0, 0));
        assertSame(Items.cocoaDye, player.inventory.getStackInSlot(1).getItem());
    }

    @Test
    void somethingInTheWirePowersBothHooksAndShearsDisarmIt() {
        World3 world = BlocksTest.floor();
        world.setBlock(0, 0, 0, Blocks.stone);
        world.setBlock(0, 0, 6, Blocks.stone);
        // Hooks at z = 1 and z = 5 face each other across wire at z = 2..4, with stone behind them
        // at z = 0 and z = 6; metadata 3 and 2 set their facings.
        world.placeBlock(0, 0, 1, Blocks.tripwireHook, 3, 0);
        for (int z = 2; z <= 4; z++) {
            world.setBlock(0, 0, z, Blocks.tripwire);
        }
        world.placeBlock(0, 0, 5, Blocks.tripwireHook, 2, 0);
        EntityItem item = new EntityItem(world, 0.5, 0.05, 3.5, new ItemStack(Items.SHEARS));
        world.spawnEntity(item);

        // An item entity, not only a player, trips the wire: bit 1 on the wire block and bit 8 on
        // both hooks.
        Blocks.tripwire.onEntityCollidedWithBlock(world, 0, 0, 3, item);
        assertEquals(1, world.getBlockMetadata(0, 0, 3) & 1, "the wire is tripped");
        assertEquals(8, world.getBlockMetadata(0, 0, 1) & 8);
        assertEquals(8, world.getBlockMetadata(0, 0, 5) & 8);

        PlayerEntity player = new PlayerEntity();
        player.inventory.mainInventory[0] = new ItemStack(Items.SHEARS);
        // Harvesting a wire block with shears in the first slot sets bit 8 on it.
        Blocks.tripwire.onHarvested(world, 0, 0, 2, world.getBlockMetadata(0, 0, 2), player);
        assertEquals(8, world.getBlockMetadata(0, 0, 2) & 8, "cut with shears: disarmed");
    }

    @Test
    void dirtKindsPickAsThemselvesButDropPlainDirt() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.dirt, 2, 3);
        world.setBlock(1, 0, 0, Blocks.dirt, 1, 3);
        // Meta 2 picks as itself, but meta 1 picks as 0, and both drop and stack as plain dirt,
        // meta 0.
        assertEquals(2, Blocks.dirt.getPickedDamage(world, 0, 0, 0), "the podzol kind");
        assertEquals(0, Blocks.dirt.getPickedDamage(world, 1, 0, 0), "the second kind picks as plain dirt");
        assertEquals(0, Blocks.dirt.damageDropped(2));
        assertEquals(0, Blocks.dirt.createStackedBlock(1).getRawDamage());
    }

    @Test
    void carpetLaddersAndDeadBushesKeepToWhatHoldsThem() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.stone);
        // Carpet needs a block straight below: it is allowed at y = 1 over stone but not at y = 3
        // over air. Removing the stone takes the carpet with it.
        assertTrue(Blocks.CARPET.canPlaceBlockAt(world, 0, 1, 0));
        assertFalse(Blocks.CARPET.canPlaceBlockAt(world, 0, 3, 0), "no carpet on air");
        world.setBlock(0, 1, 0, Blocks.CARPET, 14, 3);
        // Carpet drops in its colour, so damageDropped keeps 14.
        assertEquals(14, Blocks.CARPET.damageDropped(14), "it drops in its colour");
        assertFalse(Blocks.CARPET.getMaterial().blocksMovement() || Blocks.CARPET.getMaterial().isReplaceable());
        assertTrue(Material.air.isReplaceable() && !Material.air.isOpaque());
        world.setBlockToAir(0, 0, 0);
        assertTrue(world.isAirBlock(0, 1, 0));

        world.setBlock(5, 0, 1, Blocks.stone);
        // Placed on side 2 against the stone at z = 1, the ladder takes metadata 2. It goes once
        // that stone goes.
        world.placeBlock(5, 0, 0, Blocks.LADDER, 2, 0);
        assertEquals(2, world.getBlockMetadata(5, 0, 0), "hung on the wall to the south");
        world.setBlockToAir(5, 0, 1);
        assertTrue(world.isAirBlock(5, 0, 0));
        assertFalse(Blocks.LADDER.canPlaceBlockAt(world, 5, 0, 0), "no wall, no ladder");

        world.setBlock(9, 0, 0, Blocks.sand);
        // Sand holds a dead bush.
        assertTrue(Blocks.deadBush.canPlaceBlockAt(world, 9, 1, 0));
        assertFalse(Blocks.deadBush.canPlaceBlockAt(world, 5, 1, 1), "not on stone");
        world.setBlock(9, 1, 0, Blocks.deadBush);
        PlayerEntity player = new PlayerEntity();
        // Harvesting by hand spawns nothing. With shears in slot 0, the bush drops as its own
        // item.
        Blocks.deadBush.harvest(world, player, 9, 1, 0, 0);
        assertTrue(world.loadedEntityList.isEmpty(), "by hand it gives nothing");
        player.inventory.mainInventory[0] = new ItemStack(Items.SHEARS);
        Blocks.deadBush.harvest(world, player, 9, 1, 0, 0);
        assertSame(Item.getItemFromBlock(Blocks.deadBush), ((EntityItem) world.loadedEntityList.get(0)).getItemStack().getItem());
    }

    @Test
    void aLogLiesAlongTheSideItIsPlacedOnAndDropsItsKindOnly() {
        World3 world = new World3();
        // The number after the block is the side clicked and the last one is the kind. Sides 4 and
        // 2 lay the log along x and z by adding bit 4 or bit 8 to kind 1, giving 5 and 9, and side
        // 1 keeps it upright. Drops and stacks keep only the kind, so 9 drops as 1.
        world.placeBlock(0, 0, 0, Blocks.log, 4, 1);
        world.placeBlock(1, 0, 0, Blocks.log, 2, 1);
        world.placeBlock(2, 0, 0, Blocks.log, 1, 1);
        assertEquals(1 | 4, world.getBlockMetadata(0, 0, 0), "east-west");
        assertEquals(1 | 8, world.getBlockMetadata(1, 0, 0), "north-south");
        assertEquals(1, world.getBlockMetadata(2, 0, 0), "upright");
        assertEquals(1, Blocks.log.damageDropped(1 | 8));
        assertEquals(1, Blocks.log.createStackedBlock(1 | 4).getRawDamage());
    }

    @Test
    void aHopperTakesInWhatLiesOnItAndPassesItDownIntoAChestOneAtATime() {
        World3 world = new World3();
        // The chest is under the hopper and the item lies just above it. One updateEntities picks
        // the whole stack of 3 into slot 0 but passes nothing on yet.
        world.setBlock(0, -1, 0, Blocks.chest);
        world.setBlock(0, 0, 0, Blocks.hopper, 0, 3);
        Hopper hopper = (Hopper) world.getTileEntity(0, 0, 0);
        EntityItem item = new EntityItem(world, 0.5, 1.2, 0.5, new ItemStack(Blocks.dirt, 3));
        world.spawnEntity(item);

        world.updateEntities();
        assertTrue(item.isDead, "picked up");
        assertEquals(3, hopper.getStackInSlot(0).stackSize);
        Inventory3 chest = (Inventory3) world.getTileEntity(0, -1, 0);
        assertNull(chest.getStackInSlot(0), "it waits out its cooldown first");
        // Nine more updates move exactly one item down, leaving 2 in the hopper.
        for (int i = 0; i < 9; i++) {
            world.updateEntities();
        }
        assertEquals(1, chest.getStackInSlot(0).stackSize);
        assertEquals(2, hopper.getStackInSlot(0).stackSize);

        // Setting bit 8 in the hopper's metadata locks it, and twenty more updates move nothing.
        world.setBlockMetadata(0, 0, 0, 8, 2);
        for (int i = 0; i < 20; i++) {
            world.updateEntities();
        }
        assertEquals(2, hopper.getStackInSlot(0).stackSize, "a locked hopper keeps its items");
    }

    @Test
    void aThrownExperienceBottleLeavesTheHandAndFlies() {
        World3 world = new World3();
        PlayerEntity player = new PlayerEntity();
        ItemStack bottles = new ItemStack(Items.experienceBottle, 2);
        assertTrue(Items.experienceBottle.hasEffect(bottles), "it glints");
        // Throwing takes one bottle from a survival player's stack and spawns the thrown entity, a
        // SlimeEntity here. A creative player throws again and the stack stays at 1.
        Items.experienceBottle.onItemRightClick(bottles, world, player);
        assertEquals(1, bottles.stackSize);
        assertTrue(world.loadedEntityList.get(0) instanceof SlimeEntity);
        player.abilities.isCreativeMode = true;
        Items.experienceBottle.onItemRightClick(bottles, world, player);
        assertEquals(1, bottles.stackSize, "a creative player keeps it");
        assertEquals(2, world.loadedEntityList.size());
    }

    @Test
    void aPoweredDispenserDropsOneItemInFrontAndABrokenOneSpillsTheRest() {
        World3 world = BlocksTest.ground(Blocks.stone);
        // The lever at x = -1 powers the dispenser. Metadata 5 faces it east, toward +x.
        world.placeBlock(-1, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(0, 1, 0, Blocks.dispenser, 5, 3);
        TileDispenser tile = (TileDispenser) world.getTileEntity(0, 1, 0);
        tile.setInventorySlotContents(0, new ItemStack(Items.SHEARS, 3));

        // Power sets the triggered bit 8 at once, but nothing leaves until the world ticks.
        world.useBlock(-1, 1, 0, new PlayerEntity(), 1);
        assertEquals(8, world.getBlockMetadata(0, 1, 0) & 8, "triggered");
        assertEquals(3, tile.getStackInSlot(0).stackSize, "not before its tick");
        // After four ticks one of the three shears comes out as an item entity between x = 1.0 and
        // 1.5, just past the east face.
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertEquals(2, tile.getStackInSlot(0).stackSize);
        EntityItem out = (EntityItem) world.loadedEntityList.get(0);
        assertEquals(1, out.getItemStack().stackSize);
        assertTrue(out.posX > 1.0 && out.posX < 1.5, "in front, to the east: " + out.posX);

        // Breaking the dispenser spills the remaining two as one item entity.
        world.setBlockToAir(0, 1, 0);
        assertEquals(2, world.loadedEntityList.size(), "the rest spills out");
        assertEquals(2, ((EntityItem) world.loadedEntityList.get(1)).getItemStack().stackSize);
    }

    @Test
    void aPoweredDispenserShootsATntArrowAlongItsFacing() {
        World3 world = BlocksTest.ground(Blocks.stone);
        world.placeBlock(-1, 1, 0, Blocks.lever, 1, 0);
        world.setBlock(0, 1, 0, Blocks.dispenser, 5, 3);
        TileDispenser tile = (TileDispenser) world.getTileEntity(0, 1, 0);
        tile.setInventorySlotContents(0, new ItemStack(Items.tntArrow, 2));

        // Same setup and four ticks as above. One TNT arrow leaves the stack of 2 and flies east
        // only: past x = 1, with positive x motion and no z motion.
        world.useBlock(-1, 1, 0, new PlayerEntity(), 1);
        for (int i = 0; i < 4; i++) {
            world.tick();
        }
        assertEquals(1, tile.getStackInSlot(0).stackSize);
        EntityArrowTNT arrow = (EntityArrowTNT) world.loadedEntityList.get(0);
        assertEquals(1, arrow.pickupType, "it can be picked up");
        assertTrue(arrow.posX > 1.0 && arrow.motionX > 0.0 && arrow.motionZ == 0.0, "shot east: " + arrow.posX + " " + arrow.motionX);
    }

    @Test
    void aSignHoldsItsTextEntityAndDropsAsASignWhenItLosesItsHold() {
        World3 world = new World3();
        world.setBlock(0, 0, 0, Blocks.stone);
        // A standing sign with metadata 4 stands on stone. A wall sign with metadata 2 hangs from
        // the stone at z = 1, its +z side.
        world.setBlock(0, 1, 0, Blocks.standingSign, 4, 3);
        assertTrue(world.getTileEntity(0, 1, 0) instanceof SignTileEntity);
        world.setBlock(3, 1, 1, Blocks.stone);
        world.setBlock(3, 1, 0, Blocks.wallSign, 2, 3);

        // Removing the stone below the standing sign removes the sign and its tile entity and
        // records a dropped sign item.
        world.setBlockToAir(0, 0, 0);
        assertTrue(world.isAirBlock(0, 1, 0));
        assertNull(world.getTileEntity(0, 1, 0), "its entity goes with it");
        assertSame(Items.sign, world.droppedItems.get(0)[0]);
        // Stone at x = 2 beside the wall sign changes nothing. Removing its holder at z = 1
        // removes the sign and records a second drop.
        world.setBlock(2, 1, 0, Blocks.stone);
        assertSame(Blocks.wallSign, world.getBlock(3, 1, 0), "the wall behind still holds it");
        world.setBlockToAir(3, 1, 1);
        assertTrue(world.isAirBlock(3, 1, 0));
        assertEquals(2, world.droppedItems.size());
    }

    @Test
    void aPressedButtonPowersForAWhileAndAWoodenOneStaysDownWhileAnArrowIsIn() {
        World3 world = new World3();
        world.setBlock(1, 1, 0, Blocks.stone);
        // Placed on side 4 against the stone at x = 1, the button takes metadata 2.
        world.placeBlock(0, 1, 0, Blocks.stoneButton, 4, 0);
        assertEquals(2, world.getBlockMetadata(0, 1, 0), "on the wall to the east");
        world.setBlock(-1, 1, 0, Blocks.redstoneLamp);
        // Pressing sets bit 8 and lights the lamp at x = -1 in the same call. Twenty ticks later
        // the stone button is up again.
        world.useBlock(0, 1, 0, new PlayerEntity(), 4);
        assertEquals(8, world.getBlockMetadata(0, 1, 0) & 8);
        assertSame(Blocks.litRedstoneLamp, world.getBlock(-1, 1, 0), "its power lights the lamp beside");
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        assertEquals(0, world.getBlockMetadata(0, 1, 0) & 8, "it springs back");

        world.setBlock(5, 1, 1, Blocks.stone);
        world.placeBlock(5, 1, 0, Blocks.woodenButton, 2, 0);
        world.useBlock(5, 1, 0, new PlayerEntity(), 2);
        // An arrow inside the wooden button's box keeps bit 8 set through thirty ticks. Once the
        // arrow is dead and cleared by updateEntities, thirty more ticks release the button.
        Arrow arrow = new Arrow(world);
        arrow.setPosition(5.5, 1.5, 0.9);
        world.spawnEntity(arrow);
        for (int i = 0; i < 30; i++) {
            world.tick();
        }
        assertEquals(8, world.getBlockMetadata(5, 1, 0) & 8, "the arrow keeps it down");
        arrow.setDead();
        world.updateEntities();
        for (int i = 0; i < 30; i++) {
            world.tick();
        }
        assertEquals(0, world.getBlockMetadata(5, 1, 0) & 8);

        world.setBlockToAir(1, 1, 0);
        assertTrue(world.isAirBlock(0, 1, 0), "it falls with its wall");
    }

    @Test
    void stairsFaceAwayFromWhoPlacesThemAndTakeTheUpperHalfWhenHungUnderABlock() {
        World3 world = new World3();
        // placeBlock gives the stairs a first metadata. onBlockPlacedBy with yaw 90 then rewrites
        // it to 1, the lower half for a player looking west.
        world.placeBlock(0, 0, 0, Blocks.oakStairs, 1, 0);
        PlayerEntity player = new PlayerEntity();
        player.rotationYaw = 90.0F;
        Blocks.oakStairs.onBlockPlacedBy(world, 0, 0, 0, player, new ItemStack(Blocks.oakStairs));
        assertEquals(1, world.getBlockMetadata(0, 0, 0), "lower half, the player looks west");
        // Rays straight down at x = 0.75 and x = 0.25 show the step's shape: the east half stops
        // at y = 0.5, the west half at the full top, y = 1.0.
        MovingObjectPosition beside = Blocks.oakStairs.rayTrace(world, 0, 0, 0, Vec3.createVector(0.75D, 2.0D, 0.5D), Vec3.createVector(0.75D, -1.0D, 0.5D));
        assertEquals(0.5D, beside.hitVec.y, 1.0E-6D, "beside the step a look down meets the lower half");
        MovingObjectPosition onStep = Blocks.oakStairs.rayTrace(world, 0, 0, 0, Vec3.createVector(0.25D, 2.0D, 0.5D), Vec3.createVector(0.25D, -1.0D, 0.5D));
        assertEquals(1.0D, onStep.hitVec.y, 1.0E-6D, "the step on the west half");
        // After the ray tests, setBlockBoundsBasedOnState gives back whole-block bounds, with minX
        // 0.
        Blocks.oakStairs.setBlockBoundsBasedOnState(world, 0, 0, 0);
        assertEquals(0.0D, Blocks.oakStairs.minX, "the whole block again after the look");

        // Side 0 is the underside of the block above. Stairs placed there get bit 4, the upper
        // half.
        world.placeBlock(0, 3, 0, Blocks.stoneStairs, 0, 0);
        assertEquals(4, world.getBlockMetadata(0, 3, 0), "placed against the underside: upper half");
        assertFalse(world.useBlock(0, 0, 0, player, 1), "using it is using planks");
    }
}

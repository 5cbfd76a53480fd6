package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Container blocks, their block entities as the world makes and ticks them, and the containers and screens they open.
class ContainersTest {

    static void tick(World3 world, int times) {
        for (int i = 0; i < times; i++) {
            world.tick();
            world.updateEntities();
        }
    }

    // A beacon on a full 3x3 layer of iron reaches level one when it scans (every 80 ticks), gives its primary effect to a
    // player in range, opens its container when used, and keeps its level and effects in its tag.
    @Test
    void aBeaconOnAnIronLayerGivesItsEffectToPlayersNearItAndSavesIt() throws Exception {
        StorageTest.nameKeys(BeaconBlockEntity.class, "strings");
        World3 world = new World3();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.setBlock(x, 63, z, Blocks.IRON_BLOCK);
            }
        }
        world.setBlock(0, 64, 0, Blocks.beacon);
        BeaconBlockEntity beacon = (BeaconBlockEntity) world.getTileEntity(0, 64, 0);
        tick(world, 80);
        assertEquals(1, beacon.getLevel());
        beacon.setPrimaryEffect(StatusEffect.REGENERATION.effectId);
        assertEquals(0, beacon.getPrimaryEffect(), "regeneration is a level four effect");
        beacon.setPrimaryEffect(StatusEffect.SPEED.effectId);

        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(3.0D, 64.0D, 0.0D);
        tick(world, 79);
        world.spawnEntity(player);
        tick(world, 1);
        assertTrue(player.hasEffect(StatusEffect.SPEED));

        assertTrue(Blocks.beacon.onBlockActivated(world, 0, 64, 0, player, 0, 0.0F, 0.0F, 0.0F));
        assertTrue(player.activeController instanceof BrewingMenu);
        NBTTagCompound tag = new NBTTagCompound();
        beacon.writeToTag(tag);
        BeaconBlockEntity back = new BeaconBlockEntity();
        back.readFromTag(tag);
        assertEquals(1, back.getLevel());
        assertEquals(StatusEffect.SPEED.effectId, back.getPrimaryEffect());

        world.setBlockToAir(1, 63, 1);
        tick(world, 80);
        assertEquals(0, beacon.getLevel(), "a gap in the layer");
    }

    // The ender chest's block entity: a viewer opening it reaches it through the block's event and its lid opens on its ticks.
    @Test
    void anEnderChestsLidOpensWhileItHasAViewer() {
        World3 world = new World3();
        world.setBlock(0, 64, 0, Blocks.enderChest);
        ChestEntity chest = (ChestEntity) world.getTileEntity(0, 64, 0);
        chest.viewerOpened();
        assertEquals(1, chest.viewerCount);
        tick(world, 20);
        assertEquals(1.0F, chest.lidAngle);
        chest.viewerClosed();
        tick(world, 20);
        assertEquals(0.0F, chest.lidAngle);

        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(2.5D, 64.5D, 0.5D);
        assertTrue(chest.isUsableByPlayer(player));
        player.setPosition(20.5D, 64.5D, 0.5D);
        assertFalse(chest.isUsableByPlayer(player), "out of reach twenty blocks away");
    }

    // The enchanting table opens its container: a shift-click puts one item of a bag stack in the table's slot (and no more
    // while it holds one), a shift-click on the table's slot sends it back onto its kind; closing drops what is left in it.
    @Test
    void anEnchantingTablesContainerTakesOneItemByShiftClickAndGivesItBack() {
        World3 world = new World3();
        world.setBlock(0, 64, 0, Blocks.ENCHANTING_TABLE);
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(1.0D, 64.0D, 1.0D);
        assertTrue(Blocks.ENCHANTING_TABLE.onBlockActivated(world, 0, 64, 0, player, 0, 0.0F, 0.0F, 0.0F));
        EnchantmentContainer container = (EnchantmentContainer) player.activeController;
        assertEquals(37, container.inventorySlots.size());
        assertTrue(container.canInteractWith(player));

        player.inventory.setInventorySlotContents(9, new ItemStack(Items.BOOK, 3));
        assertNotNull(container.transferStackInSlot(player, 1));
        assertEquals(1, container.enchantSlot.getStackInSlot(0).stackSize);
        assertEquals(2, player.inventory.getStackInSlot(9).stackSize);
        assertNull(container.transferStackInSlot(player, 1), "the slot holds one item");
        container.transferStackInSlot(player, 0);
        assertNull(container.enchantSlot.getStackInSlot(0));
        assertEquals(3, player.inventory.getStackInSlot(9).stackSize);

        container.transferStackInSlot(player, 1);
        container.onContainerClosed(player);
        assertNull(container.enchantSlot.getStackInSlot(0), "dropped when closed");
        world.setBlockToAir(0, 64, 0);
        assertFalse(container.canInteractWith(player));
    }

    static EnchantmentContainer tableWithShelves(PlayerEntity player, int shelves) {
        player.worldObj.setBlock(0, 64, 0, Blocks.ENCHANTING_TABLE);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if ((Math.abs(x) == 2 || Math.abs(z) == 2) && shelves-- > 0) {
                    player.worldObj.setBlock(x, 64, z, Blocks.BOOKSHELF);
                }
            }
        }
        player.setPosition(1.0D, 64.0D, 1.0D);
        Blocks.ENCHANTING_TABLE.onBlockActivated(player.worldObj, 0, 64, 0, player, 0, 0.0F, 0.0F, 0.0F);
        return (EnchantmentContainer) player.activeController;
    }

    // A sword on the table is offered three levels, higher with a ring of bookshelves than with none; a player short of
    // the level is refused, one who has it gets the sword enchanted for his levels; an item that can't be enchanted is
    // offered none.
    @Test
    void theEnchantingTableOffersLevelsByItsShelvesAndEnchantsASwordForThePlayersLevels() throws Exception {
        StorageTest.nameKeys(ItemStack.class, "strings");
        EnchantmentContainer bare = tableWithShelves(new PlayerEntity(new World3()), 0);
        bare.enchantSlot.setInventorySlotContents(0, new ItemStack(Items.stoneSword));
        PlayerEntity player = new PlayerEntity(new World3());
        EnchantmentContainer container = tableWithShelves(player, 16);
        ItemStack sword = new ItemStack(Items.stoneSword);
        container.enchantSlot.setInventorySlotContents(0, sword);
        int level = container.enchantLevels[2];
        assertTrue(container.enchantLevels[0] > 0 && container.enchantLevels[1] > 0);
        assertTrue(level > bare.enchantLevels[2], "more shelves, higher levels");

        player.experienceLevel = level - 1;
        assertFalse(container.enchantItem(player, 2));
        assertFalse(sword.hasEnchantments());
        player.experienceLevel = level + 2;
        assertTrue(container.enchantItem(player, 2));
        assertEquals(2, player.experienceLevel);
        assertEquals(1, sword.getEnchantments().tagCount());
        assertTrue(EnchantmentHelper.getEnchantmentLevel(BlockProperty.unbreaking.id, sword) > 0);

        container.enchantSlot.setInventorySlotContents(0, new ItemStack(Items.wheat));
        assertArrayEquals(new int[3], container.enchantLevels);
    }

    // A hit on a player in a chestplate with protection does less damage than on one in a plain chestplate.
    @Test
    void protectionOnTheWornChestplateLowersTheDamageOfAHit() throws Exception {
        StorageTest.nameKeys(ItemStack.class, "strings");
        float[] taken = new float[2];
        for (int enchanted = 0; enchanted < 2; enchanted++) {
            PlayerEntity player = new PlayerEntity(new World3());
            ItemStack chestplate = new ItemStack(Items.chestplateTier1);
            if (enchanted == 1) {
                chestplate.addEnchantment(BlockProperty.protection, 4);
            }
            player.setInventorySlotContents(3, chestplate);
            float health = player.getHealth();
            player.attackEntityFrom(DamageSource.GENERIC, 10.0F);
            taken[enchanted] = health - player.getHealth();
        }
        assertTrue(taken[0] > 0.0F && taken[1] < taken[0]);
    }

    // The dispenser's container, opened for the player: a shift-click moves a bag stack into the dispenser's nine slots and
    // back into the player's slots; far from the dispenser the player can't use it.
    @Test
    void aDispensersContainerMovesStacksBetweenItsSlotsAndThePlayers() {
        World3 world = new World3();
        TileDispenser dispenser = new TileDispenser();
        world.setTileEntity(0, 64, 0, dispenser);
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(1.0D, 64.0D, 1.0D);
        player.displayGUIDispenser(dispenser);
        MapTableMenu container = (MapTableMenu) player.activeController;
        assertEquals(45, container.inventorySlots.size());
        player.inventory.setInventorySlotContents(9, new ItemStack(Items.coal, 5));
        assertNotNull(container.transferStackInSlot(player, 9));
        assertEquals(5, dispenser.getStackInSlot(0).stackSize);
        assertNull(player.inventory.getStackInSlot(9));
        container.transferStackInSlot(player, 0);
        assertNull(dispenser.getStackInSlot(0));
        assertEquals(5, player.inventory.getStackInSlot(8).stackSize, "back to the last hotbar slot first");
        assertTrue(container.canInteractWith(player));
        player.setPosition(20.0D, 64.0D, 0.0D);
        assertFalse(container.canInteractWith(player));
    }

    // A brewing stand opens its container when used; with a bottle and an ingredient (the test's own, whose effect sets the
    // splash flag) it starts brewing, after 400 ticks the bottle is changed and one ingredient used; its slots and brew
    // time are saved and read back.
    @Test
    void aBrewingStandBrewsABottleWithItsIngredientIn400Ticks() throws Exception {
        StorageTest.nameKeys(BrewingStandEntity.class, "nbtKeys");
        StorageTest.nameKeys(ItemStack.class, "strings");
        Item ingredient = Item.registerItem(4400, new Item());
        ingredient.brewingEffect = "+14";
        World3 world = new World3();
        world.setBlock(0, 64, 0, Blocks.brewingStand);
        BrewingStandEntity stand = (BrewingStandEntity) world.getTileEntity(0, 64, 0);
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(1.0D, 64.0D, 1.0D);
        assertTrue(Blocks.brewingStand.onBlockActivated(world, 0, 64, 0, player, 0, 0.0F, 0.0F, 0.0F));
        assertTrue(((FurnaceContainer) player.activeController).canInteractWith(player));

        stand.setInventorySlotContents(0, new ItemStack(Items.POTION, 1, 16));
        tick(world, 1);
        assertEquals(0, stand.getBrewTime(), "nothing to brew with");
        assertEquals(1, world.getBlockMetadata(0, 64, 0), "the filled bottle slots");
        stand.setInventorySlotContents(3, new ItemStack(ingredient, 2));
        tick(world, 1);
        assertEquals(400, stand.getBrewTime());
        tick(world, 200);

        NBTTagCompound tag = new NBTTagCompound();
        stand.writeToTag(tag);
        BrewingStandEntity back = new BrewingStandEntity();
        back.readFromTag(tag);
        assertEquals(200, back.getBrewTime());
        assertEquals(2, back.getStackInSlot(3).stackSize);

        tick(world, 200);
        assertTrue(EnchantedBookItem.isStoredEnchantment(stand.getStackInSlot(0).getRawDamage()));
        assertEquals(1, stand.getStackInSlot(3).stackSize);
        assertEquals(0, stand.getBrewTime());

        world.setBlock(0, 63, 0, Blocks.hopper, 0, 3);
        tick(world, 1);
        assertNull(stand.getStackInSlot(0), "a hopper under the stand takes the bottle out");
        assertEquals(1, stand.getStackInSlot(3).stackSize);
    }

    // A tame llama opens its container for the player who uses a carpet on it; a shift-click puts the carpet in the carpet
    // slot, and the llama wears it. A llama of another kind has no carpet slot to take it.
    @Test
    void aShiftClickedCarpetGoesToTheLlamasCarpetSlotAndTheLlamaWearsIt() {
        World3 world = new World3();
        PlayerEntity player = new PlayerEntity(world);
        player.inventory.setInventorySlotContents(0, new ItemStack(Items.ironHorseArmor));
        world.spawnEntity(player);
        Llama llama = (Llama) EntityLoader.createEntity(31, world);
        world.spawnEntity(llama);
        llama.setTame(true);

        assertTrue(llama.interact(player));
        InventoryContainer container = (InventoryContainer) player.activeController;
        assertTrue(container.getSlot(1).isEnabled());
        container.transferStackInSlot(player, 2 + 27);
        assertNull(player.inventory.getStackInSlot(0));
        assertEquals(Items.ironHorseArmor, container.getSlot(1).getStack().getItem());
        assertEquals(1, llama.getDecorType());
        assertEquals(5, llama.getTotalArmorValue());

        llama.setVariant(1);
        assertFalse(container.getSlot(1).isEnabled());
        assertFalse(container.getSlot(1).isItemValid(new ItemStack(Items.goldHorseArmor)));
    }

    @Test
    void thePlayersCraftingGridCraftsAFireworkThroughTheCraftingManagerAndShiftClickTakesIt() {
        World3 world = new World3();
        PlayerEntity player = new PlayerEntity(world);
        PlayerContainer container = player.inventoryContainer;
        container.getSlot(1).putStack(new ItemStack(Items.paper));
        assertNull(container.getSlot(0).getStack(), "paper alone makes nothing");
        container.getSlot(2).putStack(new ItemStack(Items.gunpowder));
        assertSame(Items.fireworks, container.getSlot(0).getStack().getItem());

        ItemStack taken = container.transferStackInSlot(player, 0);
        assertSame(Items.fireworks, taken.getItem());
        assertTrue(java.util.stream.IntStream.range(0, 36).anyMatch(i -> player.inventory.getStackInSlot(i) != null
                && player.inventory.getStackInSlot(i).getItem() == Items.fireworks), "into the player's slots");

        container.getSlot(1).putStack(new ItemStack(Items.paper));
        container.onContainerClosed(player);
        assertNull(container.getSlot(1).getStack(), "closing empties the grid into the world");
    }

    @Test
    void gunpowderAndDyeMakeAChargeAndARocketTakesNoMoreThanThreeGunpowder() {
        CraftingInventory grid = new CraftingInventory(3, 3);
        grid.setInventorySlotContents(0, new ItemStack(Items.gunpowder));
        grid.setInventorySlotContents(1, new ItemStack(Items.dye, 1, 1));
        ItemStack charge = CraftingManager.getInstance().findMatchingRecipe(grid, new World3());
        assertSame(Items.fireworkCharge, charge.getItem());
        assertTrue(charge.hasTagCompound(), "it keeps its colours");

        grid.setInventorySlotContents(1, new ItemStack(Items.paper));
        for (int i = 2; i < 5; ++i) {
            grid.setInventorySlotContents(i, new ItemStack(Items.gunpowder));
        }
        assertNull(CraftingManager.getInstance().findMatchingRecipe(grid, new World3()), "four gunpowder is too many");
    }
}

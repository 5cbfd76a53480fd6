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
        assertFalse(container.enchantItem(player, 0), "no level offered");

        container.transferStackInSlot(player, 1);
        container.onContainerClosed(player);
        assertNull(container.enchantSlot.getStackInSlot(0), "dropped when closed");
        world.setBlockToAir(0, 64, 0);
        assertFalse(container.canInteractWith(player));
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
}

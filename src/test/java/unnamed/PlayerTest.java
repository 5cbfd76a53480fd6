package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The player's side: the crafting result slot that its container takes a crafted stack from.
class PlayerTest {

    @Test
    void takingACraftedPickaxeCountsItsStatsUsesTheGridUpAndKeepsTheContainerItem() {
        PlayerEntity player = new PlayerEntity(new World3());
        SingleChunkCache grid = new SingleChunkCache();
        Item milk = new Item();
        milk.containerItem = Items.bucket;
        grid.setInventorySlotContents(0, new ItemStack(milk));
        Slot slot = new AutoRefillSlot(player, grid, new SingleChunkCache(), 0, 144, 36);
        ItemStack crafted = new ItemStack(new PickaxeItem(ToolMaterial.WOOD));

        assertFalse(slot.isItemValid(crafted));
        slot.onPickupFromSlot(player, crafted);

        assertTrue(player.stats.stream().anyMatch(stat -> stat[0] == Registry2.craftPickaxe));
        assertFalse(player.stats.stream().anyMatch(stat -> stat[0] == Registry2.craftBetterPickaxe));
        assertNull(grid.getStackInSlot(0));
        assertSame(Items.bucket, player.inventory.getStackInSlot(0).getItem());
    }
}

/*
 * Checks the player side along two paths. One is a crafting result slot handing a crafted stack to
 * a bare player. The other is a client whose controller makes the client player and sends its
 * moves, attacks and digs over the play connection. The client tests build their setup with
 * clientWithController, drive it by ticks or updates, and read the world and the sent packets.
 */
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
        // grid is the crafting grid the result slot draws from; its slot 0 holds a milk item whose
        // container item is the bucket.
        PlayerEntity player = new PlayerEntity(new World3());
        SingleChunkCache grid = new SingleChunkCache();
        Item milk = new Item();
        milk.containerItem = Items.bucket;
        grid.setInventorySlotContents(0, new ItemStack(milk));
        Slot slot = new AutoRefillSlot(player, grid, new SingleChunkCache(), 0, 144, 36);
        ItemStack crafted = new ItemStack(new PickaxeItem(ToolMaterial.WOOD));

        // A result slot accepts nothing placed into it.
        assertFalse(slot.isItemValid(crafted));
        // Taking a wooden pickaxe counts craftPickaxe but not craftBetterPickaxe, empties grid
        // slot 0 and leaves the bucket in the player's slot 0.
        slot.onPickupFromSlot(player, crafted);

        assertTrue(player.stats.stream().anyMatch(stat -> stat[0] == Registry2.craftPickaxe));
        assertFalse(player.stats.stream().anyMatch(stat -> stat[0] == Registry2.craftBetterPickaxe));
        assertNull(grid.getStackInSlot(0));
        assertSame(Items.bucket, player.inventory.getStackInSlot(0).getItem());
    }

    @Test
    void theClientPlayerMadeByTheControllerSendsItsMovesAsItTicks() throws Exception {
        GameClient client = ModClient.start();
        client.connection = new Inventory(client, null, null);
        client.playerController = new BlockInteractionController(client, client.connection);
        // createMenu makes the client player over the connection; it needs an input before its
        // first onUpdate.
        MovementSyncEntity player = client.playerController.createMenu(client.world, new TrackerBase());
        player.input = new MovementInput();
        client.player = player;
        player.setPosition(5.0D, 70.0D, 5.0D);
        int sent = client.sentPackets.size();

        // One update sends a position packet of either kind.
        player.onUpdate();

        assertTrue(client.sentPackets.subList(sent, client.sentPackets.size()).stream().anyMatch(p -> p instanceof BoundsTag || p instanceof PlayerPositionPacket));
        // Starting to mine sends a PlayerActionPacket with status 0.
        client.playerController.startMining(1, 2, 3, 0);
        assertTrue(client.sentPackets.stream().anyMatch(p -> p instanceof PlayerActionPacket && ((PlayerActionPacket) p).status == 0));

        // Yaw 0 with forward input moves along +z; after five updates z must have grown more than
        // ten times any drift in x.
        player.rotationYaw = 0.0F;
        player.input.moveForward = 1.0F;
        player.setSprinting(true);
        double startX = player.posX;
        double startZ = player.posZ;
        for (int i = 0; i < 5; i++) {
            player.onUpdate();
        }
        assertTrue(player.isSprinting(), "a sprint held forward lasts");
        assertTrue(player.posZ - startZ > 10 * Math.abs(player.posX - startX), "the forward key moves it ahead, not sideways");
    }

    // In game a left click attacks the mob under the crosshair through the controller: the cow in front is hurt by the
    // player's attack damage as the mod's hit (the sprint boost) leaves it.
    @Test
    void aLeftClickHurtsTheCowInFrontThroughTheModsHit() throws Exception {
        GameClient client = clientWithController();
        // Pitch 30 tilts the view down onto the cow two blocks ahead on z.
        client.player.setPositionAndRotation(0.5D, 1.5D, 0.5D, 0.0F, 30.0F);
        client.player.onGround = true;
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", client.world);
        cow.setPosition(0.5D, 0.0D, 2.5D);
        client.world.spawnEntity(cow);
        Owner boost = new Owner("boost", "");
        boost.toggle();
        client.navigation.sprint.enabled = true;
        try {
            // The first tick only sets the hit result; the cow is still at 10 health.
            client.runTick();
            assertSame(cow, client.hitResult.entityHit);
            assertEquals(10.0F, cow.getHealth());

            // One queued click attacks: 2 damage times the boost's 1.2 leaves 10 - 2.4 = 7.6, and
            // a UseEntityPacket goes out.
            client.attackClicks = 1;
            client.runTick();
            assertEquals(10.0F - 2.0F * 1.2F, cow.getHealth(), 1e-5);
            assertTrue(client.sentPackets.stream().anyMatch(p -> p instanceof UseEntityPacket));
        } finally {
            boost.toggle();
            client.navigation.sprint.enabled = false;
        }
    }

    // Holding the left button on the block under the crosshair digs it through the controller, which sends the dig
    // through the play connection.
    @Test
    void holdingTheLeftButtonOnABlockDigsIt() throws Exception {
        GameClient client = clientWithController();
        // With hardness 0.5 the block outlasts the first tick of digging.
        Block rock = new Block(Material.rock).setHardness(0.5F);
        client.world.setBlock(0, 0, 2, rock);
        client.player.setPositionAndRotation(0.5D, 0.5D, 0.5D, 0.0F, 0.0F);
        client.attackClicks = 1;
        client.navigation.attack.enabled = true;
        try {
            client.runTick();
            assertSame(rock, client.world.getBlock(0, 0, 2));
            // Twenty more ticks with the button held break it, and finishing sends a
            // PlayerActionPacket with status 2.
            for (int tick = 0; tick < 20; tick++) {
                client.runTick();
            }
            assertSame(Blocks.air, client.world.getBlock(0, 0, 2));
            assertTrue(client.sentPackets.stream().anyMatch(p -> p instanceof PlayerActionPacket && ((PlayerActionPacket) p).status == 2));
        } finally {
            client.navigation.attack.enabled = false;
        }
    }

    /**
     * Starts the client and gives it a new connection and a controller over that connection.
     */
    private static GameClient clientWithController() throws Exception {
        GameClient client = ModClient.start();
        client.connection = new Inventory(client, null, null);
        client.playerController = new BlockInteractionController(client, client.connection);
        return client;
    }
}

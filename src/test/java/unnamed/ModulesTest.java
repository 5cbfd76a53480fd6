/*
 * Drives the mod's modules through one client started once for the class. Each test builds or
 * looks up modules and turns them on by key, chat command or toggle. It then runs client ticks or
 * posts events and checks what reached the player, the module or the list of sent packets. The
 * client, its registry and its key states are shared by every test. So each test measures packets
 * from the list's size at its own start, and before it ends turns its modules off and restores the
 * fields it changed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import app.options.CommandNode;
import app.options.KeyOptions;
import app.options.SliderOption;

// Modules in the mod's registry, toggled by their key or their option, acting on the events of the client's ticks.
class ModulesTest {
    /**
     * Shared by every test and set once in start(); what a test changes on it stays for the next
     * test unless that test puts it back.
     */
    static GameClient client;
    /**
     * The key options from the registry; pressing and releasing keys here is how key-bound modules
     * get toggled.
     */
    static KeyOptions keys;

    /**
     * Runs once for the class, so the client and its registry persist across all tests.
     */
    @BeforeAll
    static void start() throws Exception {
        client = ModClient.start();
        keys = GameBootstrap.getRegistry().get(KeyOptions.class);
    }

    @Test
    void keyAndOptionToggleModulesWhoseHandlersActOnTheTicks() {
        GameTimer blink = new GameTimer("blink", "");
        IdleCheck idle = new IdleCheck("idle", "");
        GameBootstrap.getRegistry().add(blink);
        GameBootstrap.getRegistry().add(idle);
        // Binding B lets the later key press turn blink on without a chat command.
        blink.setKeyCode(Keyboard.KEY_B);
        // With idle set, the idle module has something to act on once it is on.
        client.player.idle = true;
        // Baseline index: earlier tests leave packets in the list, so every check below is an
        // offset from here.
        int sent = client.sentPackets.size();

        // The dot prefix makes the line a mod command naming the idle module; after one tick its
        // packet is the first sent past the baseline.
        client.sendChatMessage(".idle");
        client.runTick();
        assertInstanceOf(ActionPacket.class, client.sentPackets.get(sent));

        // A press and a release on separate ticks toggle blink once. Afterwards only the idle
        // packet has gone out (sent + 1), and blink holds the two later packets in pendingItems
        // instead of sending them.
        keys.setKeyPressed(Keyboard.KEY_B, null);
        client.runTick();
        keys.setKeyReleased(Keyboard.KEY_B, null);
        client.runTick();
        assertTrue(blink.isEnabled());
        assertEquals(sent + 1, client.sentPackets.size());
        assertEquals(2, blink.pendingItems.size());

        // Pressing again turns blink off and the count jumps by three, which covers the two held
        // packets it lets go.
        keys.setKeyPressed(Keyboard.KEY_B, null);
        client.runTick();
        assertFalse(blink.isEnabled());
        assertEquals(sent + 4, client.sentPackets.size());
        // Clears B so no later tick sees it held, then turns idle back off.
        keys.resetKeyStates();
        idle.toggle();
    }

    // The chat is a screen: while a line is typed the keys reach the line, not the modules (N is the panel's key), and
    // Enter hands a line with the prefix to the mod's commands.
    @Test
    void keysTypedInTheChatScreenGoToTheLineWhoseCommandReachesTheMod() {
        // A second name keeps this module apart from the idle module the first test left in the
        // registry.
        IdleCheck idle = new IdleCheck("idle2", "");
        GameBootstrap.getRegistry().add(idle);
        InGameScreen chat = new InGameScreen(".");
        client.displayGuiScreen(chat);
        // N pressed while the chat is open must leave the chat as the current screen. The key
        // states are cleared right after, so no later tick sees N held.
        keys.setKeyPressed(Keyboard.KEY_N, null);
        client.runTick();
        keys.resetKeyStates();
        assertSame(chat, client.currentScreen);

        // Each character is appended to the line after the "." the screen opened with.
        for (char ch : "idle2".toCharArray()) {
            chat.keyTyped(ch, 0);
        }
        // Return hands ".idle2" on: the screen closes and the command turns the module on, which
        // is toggled off again at the end.
        chat.keyTyped('\r', Keyboard.KEY_RETURN);
        assertNull(client.currentScreen);
        assertTrue(idle.isEnabled());
        idle.toggle();
    }

    @Test
    void blinkKeepsChatGoingAndStopsItselfAfterItsTime() throws Exception {
        // Not added to the registry; turning it on is enough for it to catch the objects sent
        // below.
        GameTimer blink = new GameTimer("b2", "");
        // The slider sets how long blink stays on before turning itself off; the sleep below has
        // to outlast it.
        blink.getOption(SliderOption.class, 0).setValue(0.05D);
        blink.toggle();
        int sent = client.sentPackets.size();
        // The chat message goes out at once (sent + 1) while the plain object is held back.
        GameInstance.send(new ChatMessage("hi"));
        GameInstance.send(new Object());
        assertEquals(sent + 1, client.sentPackets.size());
        // After the wait, one tick turns blink off and releases the held object, bringing the
        // count to sent + 2.
        Thread.sleep(80);
        client.runTick();
        assertFalse(blink.isEnabled());
        assertEquals(sent + 2, client.sentPackets.size());
    }

    @Test
    void ladderAndSpeedHandlersChangeThePlayersMove() {
        JumpController ladder = new JumpController("ladder", "");
        AttributeMap speed = new AttributeMap("speed", "");
        ladder.toggle();
        speed.toggle();
        // With a move speed of 0.2, both modules act on the next tick: speedFactor becomes -0.2
        // and motionY 0.25, with the player off any ladder.
        client.player.moveSpeed = 0.2F;
        client.runTick();
        assertEquals(-0.2D, client.player.speedFactor, 1e-9);
        assertEquals(0.25D, client.player.motionY, 1e-9);

        // On a ladder and on the ground with the navigation setting on, motionY becomes 0.28 and
        // speedFactor, zeroed before the tick, stays 0.
        client.player.onLadder = true;
        client.player.onGround = true;
        client.navigation.settings.enabled = true;
        client.player.speedFactor = 0.0D;
        client.runTick();
        assertEquals(0.28D, client.player.motionY, 1e-9);
        assertEquals(0.0D, client.player.speedFactor);
        // Inverted turns the ladder boost to -0.28. The flag is cleared before the assert, so a
        // failing assert cannot leave it set.
        client.navigation.options.inverted = true;
        client.runTick();
        client.navigation.options.inverted = false;
        assertEquals(-0.28D, client.player.motionY, 1e-9, "inverted, the boost turns round");
        ladder.toggle();
        speed.toggle();
        client.player.onLadder = false;
    }

    @Test
    void motionHitAndSlotHandlersFollowTheirOptions() {
        ModelOwner knock = new ModelOwner("knock", "");
        // Slider 0 scales horizontal motion and slider 1 vertical motion, so setVelocity(1, 2, -4)
        // comes out as (0.5, 0, -2): x and z halved, y zeroed.
        knock.getOption(SliderOption.class, 0).setValue(0.5D);
        knock.getOption(SliderOption.class, 1).setValue(0.0D);
        Owner boost = new Owner("boost", "");
        SlotResetModule slot = new SlotResetModule("slot", "");
        knock.toggle();
        boost.toggle();
        slot.toggle();
        client.setVelocity(1.0D, 2.0D, -4.0D);
        assertEquals(List.of(0.5D, 0.0D, -2.0D), List.of(client.player.motionX, client.player.motionY, client.player.motionZ));

        // Sprinting on the ground lets boost raise the attack: a base damage of 5 comes out as 6,
        // a factor of 1.2.
        client.navigation.sprint.enabled = true;
        client.player.onGround = true;
        client.player.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).setBaseValue(5.0D);
        // With the selected item 4 and the client's heldSlot 3 differing, the slot module sends a
        // ShortPacket carrying 4 and heldSlot ends at 0.
        client.player.inventory.currentItem = 4;
        client.heldSlot = 3;
        int sent = client.sentPackets.size();
        client.runTick();
        assertEquals(6.0D, client.attack().damage, 1e-9);
        assertEquals(4, ((ShortPacket) client.sentPackets.get(sent)).getValue());
        assertEquals(0, client.heldSlot);
        knock.toggle();
        boost.toggle();
        slot.toggle();
        client.navigation.sprint.enabled = false;
    }

    @Test
    void toggleModuleTakesHasteOffThePlayer() {
        ToggleModule toggle = GameBootstrap.getRegistry().get(ToggleModule.class);
        // The player gets the client's world before the effect is added.
        client.player.world = client.world;
        // Haste lasting 200. Turning the module on removes it at once, with no tick in between.
        client.player.addEffect(new EffectSlot(StatusEffect.HASTE.effectId, 200));
        toggle.toggle();
        assertFalse(client.player.isPotionActive(StatusEffect.HASTE.effectId));
        toggle.toggle();
    }

    @Test
    void particleFeatureSendsItsCountWhileAStandingFedPlayerIsHurt() {
        ParticleFeature feature = new ParticleFeature("regen", "");
        // Slider 0 sets how many ParticleEffect packets go out per tick; 3 here.
        feature.getOption(SliderOption.class, 0).setValue(3.0D);
        feature.toggle();
        client.player.onGround = true;
        int sent = client.sentPackets.size();
        client.runTick();
        // At full health nothing is sent, even with the module on and the player standing.
        assertEquals(sent, client.sentPackets.size());

        // At 10 health the next tick sends exactly three ParticleEffects among whatever else goes
        // out. Health is set back to 20 at the end.
        client.player.setHealth(10.0F);
        client.runTick();
        assertEquals(3, client.sentPackets.subList(sent, client.sentPackets.size()).stream().filter(p -> p instanceof ParticleEffect).count());
        feature.toggle();
        client.player.setHealth(20.0F);
    }

    @Test
    void nameTagsOnTheWorldEventListPlayersFarthestFirstWhileTheirOptionIsOn() throws Exception {
        ContextProvider tags = GameBootstrap.getRegistry().get(ContextProvider.class);
        PlayerEntity near = new PlayerEntity(client.world);
        PlayerEntity far = new PlayerEntity(client.world);
        // near is 3 blocks off along z and far is 9, so farthest first means far, then near.
        near.setPosition(client.player.posX, client.player.posY, client.player.posZ + 3);
        far.setPosition(client.player.posX, client.player.posY, client.player.posZ + 9);
        client.world.loadedEntityList.add(near);
        client.world.loadedEntityList.add(far);
        // A display gives the world event's handlers a GL context. It is destroyed in finally, and
        // the two players leave the loaded list there too.
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
        try {
            tags.toggle();
            GameInstance.post(new ValueCache(1.0F, null));
            assertEquals(List.of(far, near), tags.nameTags.stream().map(t -> t.entity).toList());
            // With option 0 off, the next event leaves the list empty; the option is turned back
            // on in finally.
            tags.getOption(CommandNode.class, 0).setEnabled(false);
            GameInstance.post(new ValueCache(1.0F, null));
            assertTrue(tags.nameTags.isEmpty());
        } finally {
            tags.getOption(CommandNode.class, 0).setEnabled(true);
            tags.toggle();
            Display.destroy();
            client.world.loadedEntityList.removeAll(List.of(near, far));
        }
    }

    @Test
    void theTrajectoryOfTheHeldBowEndsAtTheWallTheArrowHits() throws Exception {
        TrajectoryOwner trajectory = GameBootstrap.getRegistry().get(TrajectoryOwner.class);
        // A column of stone from four below to seven above the player's feet, eight blocks off in
        // +x, for the arrow to hit.
        int wallX = MathHelper.floor(client.player.posX) + 8;
        for (int y = -4; y < 8; ++y) {
            client.world.setBlock(wallX, MathHelper.floor(client.player.posY) + y, MathHelper.floor(client.player.posZ), Blocks.stone);
        }
        // Yaw -90 aims the bow along +x at the wall; rotation and the held bow are reset in
        // finally.
        client.player.setRotation(-90.0F, 0.0F);
        client.player.inventory.mainInventory[client.player.inventory.currentItem] = new ItemStack(Items.bow);
        int[] vertices = DrawUtil.buffer.getVertexData();
        // The -1 fill marks where the written vertices end; the counting loop below stops at the
        // first slot still holding it.
        java.util.Arrays.fill(vertices, -1);
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
        try {
            trajectory.toggle();
            GameInstance.post(new ValueCache(1.0F, null));
        } finally {
            trajectory.toggle();
            Display.destroy();
            client.player.inventory.mainInventory[client.player.inventory.currentItem] = null;
            client.player.setRotation(0.0F, 0.0F);
        }
        int count = 0;
        // Each vertex takes six ints with x in the first, so vertex n starts at n * 6.
        while (vertices[count * 6] != -1) {
            ++count;
        }
        // The stored x is relative to the render view, so adding viewX minus the player's x gives
        // the distance from the player; the last of the three points must fall between 5 and 8.
        float lastX = Float.intBitsToFloat(vertices[(count - 1) * 6]) + (float) (RenderManager.viewX - client.player.posX);
        assertEquals(3, count, "a step of three blocks a tick: the third reaches the wall eight blocks off");
        assertTrue(lastX > 5.0F && lastX < 8.0F, "the path's last point is the step before the wall");
    }

    @Test
    void guardStopsTheHeldSneakOnceWhenTurnedOnWhileTheSneakModuleIsOff() {
        GuardModule guard = GameBootstrap.getRegistry().get(GuardModule.class);
        // With sneak held and the sneak module off, turning guard on sends one PotionEffectData
        // with amplifier 2.
        client.navigation.sneak.enabled = true;
        int sent = client.sentPackets.size();
        guard.toggle();
        assertEquals(2, ((PotionEffectData) client.sentPackets.get(sent)).getAmplifier());
        guard.toggle();
        client.navigation.sneak.enabled = false;
        // With sneak released, an on and off of guard sends nothing.
        guard.toggle();
        guard.toggle();
        FeatureModule sneak = GameBootstrap.getRegistry().get(FeatureModule.class);
        // With the sneak module on and sneak held again, another on and off sends nothing, so the
        // whole test adds just one packet.
        sneak.toggle();
        client.navigation.sneak.enabled = true;
        guard.toggle();
        guard.toggle();
        sneak.toggle();
        client.navigation.sneak.enabled = false;
        assertEquals(sent + 1, client.sentPackets.size());
    }

    @Test
    void reachOwnerRunsTheTimerAtItsSpeedEveryThirdTick() {
        ReachOwner reach = GameBootstrap.getRegistry().get(ReachOwner.class);
        // Slider 1 sets the timer speed to 3.
        reach.getOption(SliderOption.class, 1).setValue(3.0D);
        reach.toggle();
        float[] speeds = new float[8];
        for (int i = 0; i < 8; i++) {
            client.runTick();
            // Ticks 4 and 7 (indices 3 and 6) run at 3 and the rest at 1: the speed comes every
            // third tick after the first three.
            speeds[i] = client.abilities.speed;
        }
        assertEquals("[1.0, 1.0, 1.0, 3.0, 1.0, 1.0, 3.0, 1.0]", java.util.Arrays.toString(speeds));
        // With option 2 on and the player in the air, the speed reads 1.5 two ticks later; the
        // option is switched back off before turning reach off.
        reach.getOption(CommandNode.class, 2).setEnabled(true);
        client.player.onGround = false;
        client.runTick();
        client.runTick();
        assertEquals(1.5F, client.abilities.speed);
        reach.getOption(CommandNode.class, 2).setEnabled(false);
        reach.toggle();
    }

    @Test
    void autoToolClicksTheBestToolForTheDugBlockIntoTheHotbar() {
        // Gives the client a connection and a controller over it before the module acts, as the
        // player tests do.
        client.connection = new Inventory(client, null, null);
        client.playerController = new BlockInteractionController(client, client.connection);
        client.player.activeController = client.player.inventoryContainer;
        // An item whose strength against any block is 8, placed in main slot 20, outside the
        // hotbar.
        ItemStack pick = new ItemStack(new Item() {
            public float getStrength(ItemStack stack, Block block) {
                return 8.0F;
            }
        });
        client.player.inventory.mainInventory[20] = pick;
        // Stone two blocks ahead of a player facing +z at yaw 0, with attack held, so one tick
        // sets the module working on it.
        client.world.setBlock(0, 0, 2, Blocks.stone);
        client.player.setPositionAndRotation(0.5D, 0.5D, 0.5D, 0.0F, 0.0F);
        client.navigation.attack.enabled = true;
        AutoTool tool = new AutoTool("autotool", "");
        GameBootstrap.getRegistry().add(tool);
        int sent = client.sentPackets.size();

        tool.toggle();
        client.runTick();
        tool.toggle();
        client.navigation.attack.enabled = false;
        client.world.setBlockToAir(0, 0, 2);

        List<Object> clicks = client.sentPackets.subList(sent, client.sentPackets.size()).stream().filter(p -> p instanceof WindowClickPacket).toList();
        // Three clicks in window slot numbers: take from 20, place at 36, then put the displaced
        // stack back at 20. The pick ends in main slot 0, and that slot is selected.
        assertEquals(List.of(20, 36, 20), clicks.stream().map(p -> ((WindowClickPacket) p).slot).toList());
        assertEquals(0, client.player.inventory.currentItem);
        assertSame(pick, client.player.inventory.mainInventory[0]);
    }
}

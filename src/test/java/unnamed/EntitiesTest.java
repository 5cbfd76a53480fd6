/*
 * Exercises entities in a World3: each test makes its entities through EntityLoader by name or
 * numeric id, or by constructor, spawns them, runs the world step by step with the tick helper and
 * checks AI tasks, damage, death, drops and item use. Many tests also save an entity with
 * saveToTag, build a new one from that tag with createEntityFromTag and compare the two entities'
 * tags, so a field written but not read back, or the other way round, shows as a mismatch. Shared
 * helpers make a world with one player holding an item, a stone floor, and a tamed mob whose rolls
 * are fixed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Entities in the host's world: created from the entity list, spawned, ticked, hurt, killed, saved and read back.
class EntitiesTest {

    /**
     * The player holds held in hotbar slot 0, or nothing when held is null; callers find him again
     * as playerEntities.get(0), the only player the new world has.
     */
    private static World3 worldWithPlayerAt(double x, double y, double z, Item held) {
        World3 world = new World3();
        world.getGameRules().setOrCreateGameRule("", "true");
        PlayerEntity player = new PlayerEntity(world);
        player.setLocationAndAngles(x, y, z, 0.0F, 0.0F);
        player.inventory.setInventorySlotContents(0, held == null ? null : new ItemStack(held));
        world.spawnEntity(player);
        return world;
    }

    /**
     * Each step updates the entities before the world's own tick; counts such as the twenty ticks
     * a dying mob takes are counted in these steps.
     */
    private static void tick(World3 world, int ticks) {
        for (int i = 0; i < ticks; ++i) {
            world.updateEntities();
            world.tick();
        }
    }

    /**
     * A 17 by 17 stone floor at y 63 from -8 to 8 in x and z, so mobs standing on it have their
     * feet at y 64.
     */
    private static void stoneFloor(World3 world) {
        for (int x = -8; x <= 8; ++x) {
            for (int z = -8; z <= 8; ++z) {
                world.setBlock(x, 63, z, Blocks.stone);
            }
        }
    }

    /**
     * Fails the test when saveToTag returns false, so every tag compared in these tests is one the
     * entity agreed to save.
     */
    private static NBTTagCompound saved(Entity4 entity) {
        NBTTagCompound tag = new NBTTagCompound();
        assertTrue(entity.saveToTag(tag));
        return tag;
    }

    @Test
    void aCowFromTheEntityListIsTemptedHurtKilledAndSavedAndReadBack() {
        World3 world = worldWithPlayerAt(3, 64, 3, Items.wheat);
        PlayerEntity player = world.playerEntities.get(0);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(cow);

        // The player stands three blocks off in both x and z with wheat in slot 0; three steps are
        // enough for the tempt goal to be among the running tasks.
        tick(world, 3);
        assertTrue(cow.targetTasks.running.stream().anyMatch(task -> task instanceof MoveToTargetGoal), "the wheat tempts it");
        assertTrue(cow.rotationPitch < 0.0F, "it looks up at the player");

        // The read-back cow is saved again and its tag must equal the first one field by field.
        NBTTagCompound tag = saved(cow);
        Entity4 back = EntityLoader.createEntityFromTag(tag, world);
        assertInstanceOf(Cow.class, back);
        assertEquals(tag, saved(back));

        // Health starts at 10, so a 4-point hit leaves 6; the second 4-point hit is refused while
        // the cow is still hurt, as it is no more than the last.
        assertTrue(cow.attackEntityFrom(DamageSource.causeMobDamage(player), 4.0F));
        assertEquals(6.0F, cow.getHealth());
        assertFalse(cow.attackEntityFrom(DamageSource.causeMobDamage(player), 4.0F), "no more than the last hit while it is hurt");

        // The 20-point hit kills the cow, which stays in the loaded list for 19 steps and is
        // removed on the 20th, leaving a beef item in the world.
        cow.attackEntityFrom(DamageSource.causeMobDamage(player), 20.0F);
        assertFalse(cow.isEntityAlive());
        tick(world, 19);
        assertTrue(world.loadedEntityList.contains(cow), "it dies over twenty ticks");
        tick(world, 1);
        assertFalse(world.loadedEntityList.contains(cow));
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).getItemStack().getItem() == Items.beef));
    }

    @Test
    void anArrowFliesHitsACowAndAHitBreaksAnItemFrame() {
        World3 world = worldWithPlayerAt(3, 64, 3, null);
        PlayerEntity player = world.playerEntities.get(0);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(8, 64, 3, 0.0F, 0.0F);
        world.spawnEntity(cow);

        // The arrow is aimed from the player at the cow, five blocks east, with speed 1.6 and no
        // spread; within ten steps it has hit, died, stuck one arrow in the cow and taken health
        // below 10.
        Arrow arrow = new Arrow(world, player, cow, 1.6F, 0.0F);
        world.spawnEntity(arrow);
        tick(world, 10);
        assertTrue(arrow.isDead);
        assertEquals(1, cow.getArrowCount());
        assertTrue(cow.getHealth() < 10.0F);

        // An arrow from the list, shot due east at 1.5 from y 70, is past x 2 after two steps.
        Arrow flying = (Arrow) EntityLoader.createEntityByName("Arrow", world);
        flying.setLocationAndAngles(0, 70, 0, 0.0F, 0.0F);
        flying.shoot(1, 0, 0, 1.5F, 0.0F);
        world.spawnEntity(flying);
        tick(world, 2);
        assertTrue(flying.posX > 2.0D);
        // The flying arrow is saved three times: for the expected tag, to build the copy, and once
        // more to compare with the copy's tag.
        assertEquals(saved(flying), saved(EntityLoader.createEntityFromTag(saved(flying), world)));

        // An item frame made by name and spawned where it was created takes a 1-point hit from the
        // player and is dead at once.
        ItemFrameEntity frame = (ItemFrameEntity) EntityLoader.createEntityByName("ItemFrameEntity", world);
        world.spawnEntity(frame);
        assertTrue(frame.attackEntityFrom(DamageSource.causeMobDamage(player), 1.0F));
        assertTrue(frame.isDead);
    }

    @Test
    void theDataWatcherRefusesATakenIdAnIdPastThirtyOneAndATypeItCannotSend() {
        // Id 0 may be set only once; id 32 is past the last id allowed; a plain Object is a type
        // it refuses; updateValue then changes the byte held at id 0 from 1 to 5.
        DataWatcher watcher = new DataWatcher(new Entity4());
        watcher.setValue(0, Byte.valueOf((byte) 1));
        assertThrows(IllegalArgumentException.class, () -> watcher.setValue(0, Byte.valueOf((byte) 2)));
        assertThrows(IllegalArgumentException.class, () -> watcher.setValue(32, Byte.valueOf((byte) 2)));
        assertThrows(IllegalArgumentException.class, () -> watcher.setValue(1, new Object()));
        watcher.updateValue(0, Byte.valueOf((byte) 5));
        assertEquals(5, watcher.getByte(0));
    }

    @Test
    void aVillagerTradesWithAPlayerWhileHeTradesAndItsOffersAreSavedAndReadBack() throws Exception {
        StorageTest.nameKeys(ItemStack.class, "strings");
        StorageTest.nameKeys(Villager.class, "encodedStrings");
        World3 world = new World3(new GameTimeData("", 1L));
        PlayerEntity player = new PlayerEntity(world);
        player.setLocationAndAngles(1, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(player);
        Villager villager = (Villager) EntityLoader.createEntityByName("Villager", world);
        villager.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(villager);
        world.setBlock(0, 63, 0, Blocks.stone);

        // Before any interaction the villager's AttackNearestTask is not running; interacting
        // makes the player its target, and one step later the task is running.
        tick(world, 2);
        assertFalse(villager.targetTasks.running.stream().anyMatch(task -> task instanceof AttackNearestTask), "no customer, no trade");
        assertTrue(villager.interact(player));
        assertSame(player, villager.getTarget());
        tick(world, 1);
        assertTrue(villager.targetTasks.running.stream().anyMatch(task -> task instanceof AttackNearestTask), "it keeps still for its customer");
        // Clearing the player's activeController closes the trade, and one step later the
        // villager's target is null.
        player.activeController = null;
        tick(world, 1);
        assertNull(villager.getTarget(), "the player closed the trade");

        NBTTagCompound tag = saved(villager);
        Villager back = (Villager) EntityLoader.createEntityFromTag(tag, world);
        assertEquals(tag, saved(back));
        // resolve for the player on the read-back villager gives one entry, so the offers came
        // through the save.
        assertEquals(1, back.resolve(player).size());
    }

    @Test
    void aCreeperSwellsOnlyNearItsTargetOrWhenLitAndExplodesOutOfTheWorld() {
        World3 world = worldWithPlayerAt(10, 64, 0, Items.flintAndSteel);
        PlayerEntity player = world.playerEntities.get(0);
        EntityCreeper creeper = (EntityCreeper) EntityLoader.createEntityByName("EntityCreeper", world);
        world.spawnEntity(creeper);
        // With its target ten blocks off, five steps leave the fuse at -1.
        creeper.setAttackTarget(player);
        tick(world, 5);
        assertEquals(-1, creeper.getFuseTime(), "a target ten blocks off is too far");

        // Moved two blocks from the creeper, the player sets off the swell goal; after 30 steps
        // the fuse reads 1 with no explosion yet, and the 31st step records one explosion whose
        // fifth value, the strength, is 3, and removes the creeper.
        player.setLocationAndAngles(creeper.posX + 2, creeper.posY, creeper.posZ, 0.0F, 0.0F);
        tick(world, 30);
        assertTrue(creeper.targetTasks.running.stream().anyMatch(task -> task instanceof CreeperSwellGoal));
        assertEquals(1, creeper.getFuseTime());
        assertTrue(world.explosions.isEmpty());
        tick(world, 1);
        assertEquals(1, world.explosions.size(), "thirty ticks of swelling after the tick it started");
        assertEquals(3.0F, world.explosions.get(0)[4]);
        assertFalse(world.loadedEntityList.contains(creeper));

        // A second creeper, with no target, is lit by the flint and steel in the player's slot 0
        // and explodes within 31 steps, making the second explosion record.
        EntityCreeper lit = (EntityCreeper) EntityLoader.createEntityByName("EntityCreeper", world);
        world.spawnEntity(lit);
        assertTrue(lit.interact(player), "flint and steel lights it");
        tick(world, 31);
        assertEquals(2, world.explosions.size(), "lit, it swells with no target");
    }

    @Test
    void aCastHookCatchesACowInItsPathPullsItWhenReeledInAndDiesWhenTheRodIsPutAway() {
        World3 world = worldWithPlayerAt(0, 64, 0, Items.FISHING_ROD);
        PlayerEntity player = world.playerEntities.get(0);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(0, 64, 3, 0.0F, 0.0F);
        world.spawnEntity(cow);
        // Id 41 in the list builds a FishingHook, but the test makes its own with the player as
        // angler, which is what sets player.fishingBobber.
        assertTrue(EntityLoader.createEntity(41, world) instanceof FishingHook);
        FishingHook hook = new FishingHook(world, player);
        hook.shoot(0.0D, 0.0D, 1.0D, 1.5F, 0.0F); // the player's cast without its random spread
        world.spawnEntity(hook);
        assertSame(hook, player.fishingBobber);

        // Cast along +z from the player at z 0 toward the cow at z 3, the hook catches it within
        // ten steps and then keeps the cow's z exactly.
        tick(world, 10);
        assertSame(cow, hook.caughtEntity);
        assertEquals(cow.posZ, hook.posZ, 1.0E-9D, "it rides the cow");
        NBTTagCompound tag = saved(hook);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));
        // The cow's motionZ is zeroed so that a negative value after retrieve can only come from
        // the pull toward the player at z 0; retrieve returns 3 for a hooked entity, kills the
        // hook and clears the player's bobber.
        cow.motionZ = 0.0D;
        assertEquals(3, hook.retrieve(), "an entity hooked");
        assertTrue(cow.motionZ < 0.0D, "pulled toward the angler");
        assertTrue(hook.isDead);
        assertNull(player.fishingBobber);

        // A second hook, with the player's slot 0 emptied, dies on its first step and clears the
        // bobber again.
        FishingHook again = new FishingHook(world, player);
        world.spawnEntity(again);
        player.inventory.setInventorySlotContents(0, null);
        tick(world, 1);
        assertTrue(again.isDead, "no rod in hand");
        assertNull(player.fishingBobber);
    }

    @Test
    void aPaintingHungOnAWallFromItsItemIsSavedAndDropsItsItemWhenHit() throws Exception {
        StorageTest.nameKeys(HangingEntity.class, "nbtKeys");
        // The static variantKey field of TypedTileBlock is set to "variant" by reflection before
        // any painting is saved, so its variant is written and read under that key.
        java.lang.reflect.Field variantKey = TypedTileBlock.class.getDeclaredField("variantKey");
        variantKey.setAccessible(true);
        variantKey.set(null, "variant");
        World3 world = worldWithPlayerAt(0, 64, -3, null);
        PlayerEntity player = world.playerEntities.get(0);
        world.setBlock(0, 64, 0, Blocks.stone);
        ItemStack stack = new ItemStack(Items.hangingItem, 2);
        // Side 1 is the top face, where the item refuses to hang; side 2, with a hit at z 0, is
        // the face of the stone toward the player at z -3, where the painting is hung and one of
        // the two items used.
        assertFalse(stack.getItem().onItemUse(stack, player, world, 0, 64, 0, 1, 0.5F, 1.0F, 0.5F), "not on top");
        assertTrue(stack.getItem().onItemUse(stack, player, world, 0, 64, 0, 2, 0.5F, 0.5F, 0.0F));
        assertEquals(1, stack.stackSize);
        TypedTileBlock painting = (TypedTileBlock) world.loadedEntityList.stream()
                .filter(entity -> entity instanceof TypedTileBlock).findFirst().get();
        assertSame(Variant.DEFAULT, painting.variant);
        assertTrue(EntityLoader.createEntity(42, world) instanceof TypedTileBlock);
        NBTTagCompound tag = saved(painting);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));

        // A 1-point hit from the player kills the painting, which drops its hanging item.
        assertTrue(painting.attackEntityFrom(DamageSource.causeMobDamage(player), 1.0F));
        assertTrue(painting.isDead);
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).getItemStack().getItem() == Items.hangingItem));
    }

    /**
     * An anonymous TameableMob whose getRandom gives a Random with nextDouble fixed at 0.0, so
     * every roll it makes through nextDouble comes out the same; it is tamed and spawned at y 64.
     */
    private static TameableMob tamedMob(World3 world, double x, double z) {
        TameableMob mob = new TameableMob(world) {
            private final java.util.Random sure = new java.util.Random() {
                @Override
                public double nextDouble() {
                    return 0.0D;
                }
            };

            @Override
            public java.util.Random getRandom() {
                return sure;
            }
        };
        mob.tamed = true;
        mob.setLocationAndAngles(x, 64, z, 0.0F, 0.0F);
        world.spawnEntity(mob);
        return mob;
    }

    @Test
    void aTamedMobGoesToALitFurnaceNearAndSitsOnIt() {
        World3 world = worldWithPlayerAt(0, 64, 5, null);
        world.setBlock(3, 64, 0, Blocks.litFurnace);
        TameableMob mob = tamedMob(world, 0.5, 0.5);
        // The goal is added at priority 1 by hand; the lit furnace at (3, 64, 0) is about three
        // blocks from the mob at (0.5, 64, 0.5), so one step starts it, though the mob is not yet
        // sitting.
        MoveToTargetBlockGoal goal = new MoveToTargetBlockGoal(mob, 1.0D);
        mob.targetTasks.addTask(1, goal);

        tick(world, 1);
        assertTrue(mob.targetTasks.running.contains(goal), "a furnace within eight blocks");
        assertFalse(mob.isSitting(), "still on its way");
        // Putting the mob on top of the furnace at y 65 stands it at the goal's end; the next step
        // makes it sit while its sit goal's shouldSit stays false.
        mob.setPosition(3.0D, 65.0D, 0.0D);
        tick(world, 1);
        assertTrue(mob.isSitting());
        assertFalse(mob.getSitGoal().shouldSit);
    }

    @Test
    void aMobFarFromItsTargetThatCannotWalkThereIsPutOnFreeGroundBesideIt() {
        World3 world = worldWithPlayerAt(0, 64, 5, null);
        // A 9 by 9 stone pad from x 16 to 24 at y 63, with nothing between it and the mob at the
        // origin, leaves no walkable way to the cow at x 20.5.
        for (int x = 16; x <= 24; x++) {
            for (int z = -4; z <= 4; z++) {
                world.setBlock(x, 63, z, Blocks.stone);
            }
        }
        TameableMob mob = tamedMob(world, 0.5, 0.5);
        Cow target = (Cow) EntityLoader.createEntityByName("Cow", world);
        target.setLocationAndAngles(20.5, 64, 0.5, 0.0F, 0.0F);
        world.spawnEntity(target);
        mob.setAttackTarget(target);
        // With the target about twenty blocks off, one step puts the mob on the pad within three
        // blocks of the cow (distance squared under 9) and at y 64, standing on the stone.
        BuildBridgeTask task = new BuildBridgeTask(mob, 1.0D, 10.0F, 2.0F);
        mob.targetTasks.addTask(1, task);

        tick(world, 1);
        assertTrue(mob.getDistanceSqToEntity(target) < 9.0D, "put on the ring around it");
        assertEquals(64.0D, mob.posY, 1.0E-9D);
        // Sitting and moved back to the origin, the mob is not moved by the task: distance squared
        // over 100 means more than ten blocks off.
        mob.setSitting(true);
        mob.setPosition(0.5, 64, 0.5);
        tick(world, 1);
        assertTrue(mob.getDistanceSqToEntity(target) > 100.0D, "a sitting mob stays");
    }

    @Test
    void aBoatFromTheEntityListFloatsCarriesItsRiderAndBreaksIntoABoatAfterForty() {
        World3 world = worldWithPlayerAt(1, 64, 0, null);
        PlayerEntity player = world.playerEntities.get(0);
        // A 5 by 5 pool of water at y 63 under the boat's spawn at y 64.
        for (int x = -2; x <= 2; ++x) {
            for (int z = -2; z <= 2; ++z) {
                world.setBlock(x, 63, z, Blocks.water);
            }
        }
        BoatEntity boat = (BoatEntity) EntityLoader.createEntityByName("BoatEntity", world);
        boat.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(boat);

        tick(world, 20);
        // After 20 steps the boat settles between y 63.5 and 64, partly sunk in the water block.
        assertTrue(boat.posY > 63.5D && boat.posY < 64.0D, "it floats in the water");
        assertTrue(boat.interact(player));
        tick(world, 1);
        assertSame(boat, player.ridingEntity);
        assertEquals(boat.posX + 0.4D, player.posX, 1.0E-9D, "its rider sits in it");
        double startZ = boat.posZ;
        // Yaw 0 with moveForward 1 is the rider pressing forward; after five steps the boat has
        // moved more than 0.01 toward +z.
        player.rotationYaw = 0.0F;
        player.moveForward = 1.0F;
        tick(world, 5);
        assertTrue(boat.posZ > startZ + 0.01D, "the rider's forward key drives it ahead");
        player.moveForward = 0.0F;

        NBTTagCompound tag = saved(boat);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));

        // Each point of damage counts ten: 2.0 makes 20, not past 40; 2.1 more adds 21 for 41,
        // past 40, so the boat breaks and drops a boat item.
        assertTrue(boat.attackEntityFrom(DamageSource.causeMobDamage(player), 2.0F));
        assertFalse(boat.isDead, "ten damage a point: twenty is not past forty");
        boat.attackEntityFrom(DamageSource.causeMobDamage(player), 2.1F);
        assertTrue(boat.isDead);
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).getItemStack().getItem() == Items.boat));
    }

    @Test
    void aThrownExperienceBottleBreaksOnTheMobInItsPathIntoThreeToElevenExperience() {
        World3 world = worldWithPlayerAt(0, 64, 0, null);
        PlayerEntity player = world.playerEntities.get(0);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(0, 65, 3, 0.0F, 0.0F);
        world.spawnEntity(cow);
        // The SlimeEntity is thrown by the player at (0, 64, 0); the cow at z 3, one block up, is
        // in its path, which it has not reached after two steps and has broken on by the fifth.
        SlimeEntity bottle = new SlimeEntity(world, player);
        world.spawnEntity(bottle);

        tick(world, 2);
        assertFalse(bottle.isDead, "not there yet");
        tick(world, 3);
        assertTrue(bottle.isDead);
        // The values of all FireOrb entities are summed, as the break may spawn several; at least
        // 3 and at most 3 + 4 + 4 = 11.
        int experience = world.loadedEntityList.stream().filter(entity -> entity instanceof FireOrb)
                .mapToInt(entity -> ((FireOrb) entity).value).sum();
        assertTrue(experience >= 3 && experience <= 11, "three and up to two rolls of four");
    }

    @Test
    void aSpiderInTheDarkTargetsThePlayerLeapsAtHimClimbsAWallAndIsSavedAndKilled() {
        World3 world = worldWithPlayerAt(4, 64, 0, null);
        PlayerEntity player = world.playerEntities.get(0);
        // Light 0 at the spider's block makes it target the player, four blocks east, after one
        // step.
        world.setLightLevel(0, 64, 0, 0);
        PigEntity spider = (PigEntity) EntityLoader.createEntityByName("PigEntity", world);
        spider.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(spider);

        tick(world, 1);
        assertSame(player, spider.entityToAttack, "in the dark it finds the player");
        // Each pass puts both back in place, zeroes the spider's motionX and sets it on the ground
        // before a step, up to 200 passes, as a leap need not come on the first; the loop ends
        // when motionX toward the player is above 0.1.
        for (int i = 0; i < 200 && spider.motionX <= 0.1D; ++i) {
            spider.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
            player.setLocationAndAngles(4, 64, 0, 0.0F, 0.0F);
            spider.motionX = 0.0D;
            spider.onGround = true;
            tick(world, 1);
        }
        assertTrue(spider.motionX > 0.1D, "four blocks off, it leaps at him");

        // At x 0.3 with stone put at x 1, the spider is against a wall, and one step makes
        // isOnLadder true.
        spider.setPosition(0.3D, 64.0D, 0.0D);
        world.setBlock(1, 64, 0, Blocks.stone);
        tick(world, 1);
        assertTrue(spider.isOnLadder(), "against a wall it climbs");
        NBTTagCompound tag = saved(spider);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));

        // 20 damage kills the spider; after 20 steps it is removed, and every item entity in the
        // world is string or a spider eye.
        spider.attackEntityFrom(DamageSource.causeMobDamage(player), 20.0F);
        tick(world, 20);
        assertFalse(world.loadedEntityList.contains(spider));
        assertTrue(world.loadedEntityList.stream().filter(entity -> entity instanceof EntityItem).allMatch(entity ->
                ((EntityItem) entity).getItemStack().getItem() == Items.string || ((EntityItem) entity).getItemStack().getItem() == Items.spiderEye));

        // A HostileMob from the list has 100 health and a base attack damage of 50 after a step,
        // and picks no one to attack though the player is in the world.
        HostileMob giant = (HostileMob) EntityLoader.createEntityByName("HostileMob", world);
        world.spawnEntity(giant);
        tick(world, 1);
        assertEquals(100.0F, giant.getHealth());
        assertEquals(50.0D, giant.getAttributeInstance(AttributeModifierFactory.ATTACK_DAMAGE).getBaseValue());
        assertNull(giant.entityToAttack, "a giant looks for no one");
    }

    @Test
    void aSpawnEggUsedOnABlockSpawnsItsMobOnTopAndAnEggOfNoListedEntitySpawnsNothing() {
        World3 world = worldWithPlayerAt(3, 64, 3, null);
        PlayerEntity player = world.playerEntities.get(0);
        world.setBlock(0, 63, 0, Blocks.stone);
        // The egg's damage value is the entity id the list gives for a PigEntity.
        ItemStack egg = new ItemStack(Items.spawnEgg, 2, EntityLoader.getEntityId(new PigEntity(world)));

        // Used on the top face (side 1) of the stone at y 63, the egg spawns the mob at x 0.5, y
        // 64 and one of its two items is used; the mob is still loaded after a step.
        assertTrue(egg.onItemUse(player, world, 0, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        PigEntity spider = (PigEntity) world.loadedEntityList.stream().filter(entity -> entity instanceof PigEntity).findFirst().get();
        assertEquals(0.5D, spider.posX);
        assertEquals(64.0D, spider.posY, "on top of the block it was used on");
        assertEquals(1, egg.stackSize);
        tick(world, 1);
        assertTrue(world.loadedEntityList.contains(spider));

        int count = world.loadedEntityList.size();
        // Damage 999 is no listed id: the use still reports true, but no entity is added and the
        // stack stays at 1.
        ItemStack unknown = new ItemStack(Items.spawnEgg, 1, 999);
        assertTrue(unknown.onItemUse(player, world, 0, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        assertEquals(count, world.loadedEntityList.size());
        assertEquals(1, unknown.stackSize);
    }

    @Test
    void aGolemOffersItsFlowerToAVillagerByDayAndTakesOnTheAggressorOfItsVillage() {
        World3 world = new World3(new GameTimeData("", 1L));
        PlayerEntity player = new PlayerEntity(world);
        player.setLocationAndAngles(20, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(player);
        Villager villager = (Villager) EntityLoader.createEntityByName("Villager", world);
        villager.setLocationAndAngles(2, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(villager);
        BoostableEntity golem = (BoostableEntity) EntityLoader.createEntityByName("BoostableEntity", world);
        golem.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(golem);
        // Every nextInt on the golem returns 0, so its rare flower roll passes on the first step,
        // starting TargetSearchGoal with the boost timer at 399 after that step.
        golem.rand = new java.util.Random() {
            public int nextInt(int bound) {
                return 0;
            }
        };

        tick(world, 1);
        assertTrue(golem.targetTasks.running.stream().anyMatch(task -> task instanceof TargetSearchGoal), "its one roll in eight thousand");
        assertEquals(399, golem.getBoostTimer());
        // With daytime off, a second golem given the same fixed rolls keeps its boost timer at 0.
        world.daytime = false;
        BoostableEntity night = (BoostableEntity) EntityLoader.createEntityByName("BoostableEntity", world);
        night.rand = golem.rand;
        night.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(night);
        tick(world, 1);
        assertEquals(0, night.getBoostTimer(), "not at night");

        // A Cluster with one Cuboid at the golem's spot and the player as aggressor is added to
        // the world's villages and set as the golem's village; one step later the player, twenty
        // blocks off, is the golem's attack target.
        Cluster village = new Cluster(world);
        village.add(new Cuboid(0, 64, 0, 1, 0, 0));
        village.addAggressor(player);
        world.villages.getClusters().add(village);
        golem.villageTarget = village;
        tick(world, 1);
        assertSame(player, golem.getAttackTarget(), "it takes on the one who attacked its village");

        // ChaseNearbyTask is driven by hand on the villager, with a one-point path to (5, 64, 0):
        // it should execute, then starts, updates and goes on.
        ChaseNearbyTask doors = new ChaseNearbyTask(villager);
        villager.setLocationAndAngles(2, 64, 0, 0.0F, 0.0F);
        villager.getNavigation().setPath(new Path(new BlockPos2[] {new BlockPos2(5, 64, 0)}), 0.5D);
        assertTrue(doors.shouldExecute(), "the villager stands by its village's door");
        doors.startExecuting();
        doors.updateTask();
        assertTrue(doors.continueExecuting());

        NBTTagCompound tag = saved(golem);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));
    }

    @Test
    void aThrownPearlBreaksOnTheCowInItsPathAndBringsItsConnectedThrowerThereWithAFall() {
        World3 world = new World3();
        world.getGameRules().setOrCreateGameRule("", "true");
        // The thrower is a bare Entity3 whose world fields are both set by hand; a client-side
        // Connection wrapped in a Netty EmbeddedChannel and given to a PlayNetHandler connects it.
        Entity3 player = new Entity3();
        player.world = player.worldObj = world;
        player.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(player);
        Connection network = new Connection(false);
        new io.netty.channel.embedded.EmbeddedChannel(network);
        new PlayNetHandler(null, network, player);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(0, 65, 3, 0.0F, 0.0F);
        world.spawnEntity(cow);
        ThrownProjectile pearl = new ThrownProjectile(world, player);
        world.spawnEntity(pearl);

        // After five steps the pearl has broken on the cow at z 3; the thrower is moved to the
        // pearl's last z (prevPosZ), past z 1, and has 15 health after the fall of five.
        tick(world, 5);
        assertTrue(pearl.isDead);
        assertTrue(player.posZ > 1.0D);
        assertEquals(pearl.prevPosZ, player.posZ, 1.0E-9D, "its thrower is where it broke");
        assertEquals(15.0F, player.getHealth(), "with a fall of five");

        // The listed pearl is saved without being spawned, and its copy must save the same tag.
        ThrownProjectile listed = (ThrownProjectile) EntityLoader.createEntityByName("ThrownProjectile", world);
        NBTTagCompound tag = saved(listed);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));
    }

    /**
     * A cow at (0, 65, 3), in the path of projectiles fired along +z from (0, 65.5, 1.5).
     */
    private static Cow cowIn(World3 world) {
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(0, 65, 3, 0.0F, 0.0F);
        world.spawnEntity(cow);
        return cow;
    }

    @Test
    void fireballsSpeedOnTowardsTheMobInTheirPathAndBurnItExplodeOnItOrWitherIt() {
        World3 world = worldWithPlayerAt(10, 64, 10, null);
        Cow burnt = cowIn(world);
        // The fireball starts at (0, 65.5, 1.5) with direction (0, 0, 1); after three steps its
        // motionZ is above 0.2, and by the fifth it has hit the cow, leaving 5 of 10 health and
        // setting it on fire.
        ProjectileEntity small = new ProjectileEntity(world, 0, 65.5D, 1.5D, 0, 0, 1);
        world.spawnEntity(small);
        tick(world, 3);
        assertFalse(small.isDead, "not there yet");
        assertTrue(small.motionZ > 0.2D, "it speeds up");
        tick(world, 2);
        assertTrue(small.isDead);
        assertEquals(5.0F, burnt.getHealth());
        assertTrue(burnt.fire > 0, "it sets what it hits on fire");
        // The burnt cow is taken out and the world's provider made that of dimension 0; a second
        // fireball sent straight down from y 66.5 onto stone at y 63 leaves FIRE on top, at y 64,
        // within ten steps.
        world.loadedEntityList.remove(burnt);
        world.provider = WorldProvider.createProvider(0);
        world.setBlock(5, 63, 5, Blocks.stone);
        world.spawnEntity(new ProjectileEntity(world, 5.5D, 66.5D, 5.5D, 0, -1, 0));
        tick(world, 10);
        assertSame(Blocks.FIRE, world.getBlock(5, 64, 5), "and lights the face of a block it hits");

        Cow blown = cowIn(world);
        // With fuse 2, the PrimedBomb explodes on the cow, hurting it, and records the first
        // explosion with strength 2.
        PrimedBomb large = new PrimedBomb(world, 0, 65.5D, 1.5D, 0, 0, 1);
        large.fuse = 2;
        world.spawnEntity(large);
        tick(world, 5);
        assertTrue(large.isDead);
        assertTrue(blown.getHealth() < 10.0F);
        assertEquals(1, world.explosions.size());
        assertEquals(2.0F, world.explosions.get(0)[4], "as strong as its fuse");
        world.loadedEntityList.remove(blown);

        Cow withered = cowIn(world);
        // The Creature2 skull hits the third cow, giving it WITHER, and records the second
        // explosion with strength 1.
        Creature2 skull = new Creature2(world, 0, 65.5D, 1.5D, 0, 0, 1);
        world.spawnEntity(skull);
        tick(world, 5);
        assertTrue(skull.isDead);
        assertTrue(withered.isPotionActive(StatusEffect.WITHER.effectId), "on normal difficulty it withers what it hits");
        assertEquals(1.0F, world.explosions.get(1)[4]);

        // The fuse survives the save: set to 3 on a listed PrimedBomb, read back as 3.
        PrimedBomb listed = (PrimedBomb) EntityLoader.createEntityByName("PrimedBomb", world);
        listed.fuse = 3;
        NBTTagCompound tag = saved(listed);
        assertEquals(3, ((PrimedBomb) EntityLoader.createEntityFromTag(tag, world)).fuse);
    }

    @Test
    void theEnchantingTablesBookOpensTowardsAPlayerNearItAndKeepsItsName() {
        World3 world = worldWithPlayerAt(1.5D, 64, 2.5D, null);
        world.setBlock(0, 64, 0, Blocks.enchantingTable);
        // The enchanting table's tile entity is the SquidEntity whose book these checks read.
        SquidEntity book = (SquidEntity) world.getTileEntity(0, 64, 0);

        tick(world, 1);
        assertEquals(0.1F, book.jetStrength, 1.0E-6F, "it opens");
        // targetYaw is atan2 of the player's offset from the block's centre: z 2.5 - 0.5 = 2 and x
        // 1.5 - 0.5 = 1, so atan2(2, 1).
        assertEquals((float) Math.atan2(2.0D, 1.0D), book.targetYaw, 1.0E-6F, "it turns towards him");
        // Ten blocks off in x and z, one step brings jetStrength back to 0.
        world.playerEntities.get(0).setLocationAndAngles(10, 64, 10, 0.0F, 0.0F);
        tick(world, 1);
        assertEquals(0.0F, book.jetStrength, 1.0E-6F, "he walked off and it closed");

        // The custom name "x" is written to a tag and read back through a fresh SquidEntity.
        book.setCustomName("x");
        NBTTagCompound tag = new NBTTagCompound();
        book.writeToTag(tag);
        SquidEntity back = new SquidEntity();
        back.readFromTag(tag);
        assertEquals("x", back.getName());
    }

    @Test
    void aSaddledPigCarriesItsRiderTipsHimInABigFallDropsItsSaddleAndLightningMakesAZombieOfIt() {
        World3 world = worldWithPlayerAt(1, 64, 0, null);
        PlayerEntity player = world.playerEntities.get(0);
        EntityMushroomCow pig = (EntityMushroomCow) EntityLoader.createEntityByName("EntityMushroomCow", world);
        pig.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(pig);
        tick(world, 1);
        // With no mushrooms set the interaction is refused; setMushrooms(true) is what lets the
        // second one mount the player.
        assertFalse(pig.interact(player), "no saddle, no ride");

        pig.setMushrooms(true);
        assertTrue(pig.interact(player));
        assertSame(pig, player.ridingEntity);
        // A fall of 6, past five, records COW_TIPPED in the rider's stats.
        pig.causeFallDamage(6.0F);
        assertTrue(player.stats.stream().anyMatch(stat -> stat[0] == Registry2.COW_TIPPED), "a fall past five tips its rider");

        NBTTagCompound tag = saved(pig);
        EntityMushroomCow back = (EntityMushroomCow) EntityLoader.createEntityFromTag(tag, world);
        assertTrue(back.hasMushrooms());
        assertEquals(tag, saved(back));

        // Lightning with no bolt kills the pig and spawns an EntityCow holding a bucket.
        pig.onStruckByLightning(null);
        assertTrue(pig.isDead);
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof EntityCow
                && ((EntityCow) entity).getHeldItem().getItem() == Items.bucket));
        // The read-back copy, still carrying the flag, drops a MUSHROOM item when killed by 20
        // damage.
        back.attackEntityFrom(DamageSource.causeMobDamage(player), 20.0F);
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof EntityItem
                && ((EntityItem) entity).getItemStack().getItem() == Items.MUSHROOM), "its saddle drops");
    }

    @Test
    void aSilverfishHidesInTheStoneBesideItAndOneHurtWakesItsFellowsOrBreaksThemOutOfTheirStone() {
        World3 world = worldWithPlayerAt(30, 64, 30, null);
        // Stone on all six faces of (0, 64, 0), placed with the Facing offset tables.
        for (int side = 0; side < 6; ++side) {
            world.setBlock(Facing.offsetX[side], 64 + Facing.offsetY[side], Facing.offsetZ[side], Blocks.stone);
        }
        InfestingMonster silverfish = (InfestingMonster) EntityLoader.createEntityByName("InfestingMonster", world);
        silverfish.setLocationAndAngles(0.5D, 64, 0.5D, 0.0F, 0.0F);
        world.spawnEntity(silverfish);
        // After one step the silverfish is gone and exactly one of the six stones beside it has
        // become infestedStone.
        tick(world, 1);
        assertTrue(silverfish.isDead, "it hides");
        assertEquals(1, java.util.stream.IntStream.range(0, 6).filter(side -> world.getBlock(Facing.offsetX[side],
                64 + Facing.offsetY[side], Facing.offsetZ[side]) == Blocks.infestedStone).count(), "in one of the stones beside it");

        // A second silverfish at x 20.5, beside infested stone at x 21, is hurt and then held in
        // place for 20 steps, after which the stone at x 21 is no longer infestedStone.
        InfestingMonster hurt = (InfestingMonster) EntityLoader.createEntityByName("InfestingMonster", world);
        hurt.setLocationAndAngles(20.5D, 64, 0.5D, 0.0F, 0.0F);
        world.spawnEntity(hurt);
        world.setBlock(21, 64, 0, Blocks.infestedStone);
        assertTrue(hurt.attackEntityFrom(DamageSource.GENERIC, 1.0F));
        for (int i = 0; i < 20; ++i) {
            hurt.setLocationAndAngles(20.5D, 64, 0.5D, 0.0F, 0.0F);
            tick(world, 1);
        }
        assertNotSame(Blocks.infestedStone, world.getBlock(21, 64, 0), "twenty ticks after the hurt, the stone it hid in is stone again");
    }

    @Test
    void aThreeHeadedBossPicksAMobNearItWithAHeadAndShootsWitherSkullsAtItButTakesNoHurtWhileCharging() {
        World3 world = worldWithPlayerAt(60, 64, 60, null);
        // The boss at the origin has the spider five blocks east and the player sixty off; after
        // one step head 1's target id is the spider's, and within 25 more a Creature2 thrown by
        // the boss is loaded.
        FireballShooterMob boss = (FireballShooterMob) EntityLoader.createEntityByName("FireballShooterMob", world);
        boss.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(boss);
        PigEntity spider = (PigEntity) EntityLoader.createEntityByName("PigEntity", world);
        spider.setLocationAndAngles(5, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(spider);

        tick(world, 1);
        assertEquals(spider.getEntityId(), boss.getTargetId(1), "a head picks the spider");
        tick(world, 25);
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof Creature2 && ((Creature2) entity).thrower == boss));

        // rescaleToHealth sets health to 100, and at that health a 5-point generic hit is refused.
        boss.rescaleToHealth();
        assertEquals(100.0F, boss.getHealth(), "a third of its health while it charges");
        assertFalse(boss.attackEntityFrom(DamageSource.GENERIC, 5.0F));
        NBTTagCompound tag = saved(boss);
        assertEquals(tag, saved(EntityLoader.createEntityFromTag(tag, world)));
    }

    @Test
    void aTameLlamaFromTheEntityListTakesAChestOpensItForItsPlayerIsTickedAndSavedAndReadBack() throws Exception {
        StorageTest.nameKeys(Llama.class, "stringTable");
        StorageTest.nameKeys(ItemStack.class, "strings");
        World3 world = worldWithPlayerAt(1, 64, 0, Items.chest);
        PlayerEntity player = world.playerEntities.get(0);
        Llama llama = (Llama) EntityLoader.createEntity(31, world);
        llama.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
        world.spawnEntity(llama);
        // Variant 1 and tame, the llama takes the chest in the player's hand on the first
        // interaction, using it up.
        llama.setVariant(1);
        llama.setTame(true);

        assertTrue(llama.interact(player));
        assertTrue(llama.hasChest());
        assertNull(player.inventory.getCurrentItem(), "the chest is used up");
        // Sneaking, the second interaction opens the container; slots 0 and 1 are saddle and
        // carpet and the chest's slots are 2 to 16, so slot 5 is a chest slot.
        player.sneaking = true;
        assertTrue(llama.interact(player));
        InventoryContainer container = (InventoryContainer) player.activeController;
        assertEquals(2 + 15 + 36, container.inventorySlots.size(), "saddle, carpet, the chest's 15 and the player's 36");
        container.getSlot(5).putStack(new ItemStack(Items.wheat, 3, 0));

        // Three steps give ticksExisted 3, so the world ticks the llama once per step.
        tick(world, 3);
        assertEquals(3, llama.ticksExisted);
        NBTTagCompound tag = saved(llama);
        Llama back = (Llama) EntityLoader.createEntityFromTag(tag, world);
        assertTrue(back.hasChest());
        assertEquals(tag, saved(back));
    }

    @Test
    void tameLlamasOfTheFirstTwoKindsMateIntoTheThirdAndAnUntameOneDoesNot() {
        World3 world = new World3();
        // A tame llama of variant 0 and a tame one of variant 1 can mate, and copy on the mother
        // with the father gives variant 2; untaming the father, or a llama with itself, is
        // refused.
        Llama mother = (Llama) EntityLoader.createEntity(31, world);
        Llama father = (Llama) EntityLoader.createEntity(31, world);
        mother.setTame(true);
        father.setTame(true);
        father.setVariant(1);

        assertTrue(mother.canMateWith(father));
        assertEquals(2, ((Llama) mother.copy(father)).getVariant());
        father.setTame(false);
        assertFalse(mother.canMateWith(father));
        assertFalse(mother.canMateWith(mother));
    }

    @Test
    void theMinecartItemPutsAMinecartOnARailThatTheWorldTicksAlongItAndSavesAndReadsBack() {
        World3 world = worldWithPlayerAt(10, 64, 10, Items.minecart);
        PlayerEntity player = world.playerEntities.get(0);
        // Six weightedPressurePlate blocks with metadata 1 along x at y 64 make the rail the cart
        // runs on.
        for (int x = 0; x < 6; ++x) {
            world.setBlock(x, 64, 0, Blocks.weightedPressurePlate, 1, 3);
        }
        ItemStack stack = player.inventory.getCurrentItem();
        // Used at (0, 65, 0), above the rail, the item places nothing; at (1, 64, 0) it puts a
        // CommandBlockMinecart there, the class the list gives for id 32.
        assertFalse(stack.getItem().onItemUse(stack, player, world, 0, 65, 0, 1, 0.5F, 0.5F, 0.5F), "no rail there");
        assertTrue(stack.getItem().onItemUse(stack, player, world, 1, 64, 0, 1, 0.5F, 0.5F, 0.5F));
        AbstractMinecart cart = (AbstractMinecart) world.loadedEntityList.stream().filter(e -> e instanceof AbstractMinecart).findFirst().get();
        assertInstanceOf(CommandBlockMinecart.class, cart, "the item's variant 0 makes the default minecart");
        assertEquals("CommandBlockMinecart", EntityLoader.getEntityString(32));

        // Pushed with motionX 0.3, after five steps the cart is past x 2 and its z is held at 0.5.
        cart.motionX = 0.3D;
        tick(world, 5);
        assertTrue(cart.posX > 2.0D, "it runs east along the rail");
        assertEquals(0.5D, cart.posZ, 1.0E-9D, "held on the rail's middle");

        NBTTagCompound tag = saved(cart);
        AbstractMinecart back = (AbstractMinecart) EntityLoader.createEntityFromTag(tag, world);
        assertEquals(cart.posX, back.posX);
        assertEquals(tag, saved(back));

        // A 2.0 hit leaves the cart alive; a further 3.0 breaks it and drops a minecart item.
        assertTrue(cart.attackEntityFrom(DamageSource.causeMobDamage(player), 2.0F));
        assertTrue(cart.isEntityAlive(), "twenty damage is not enough");
        cart.attackEntityFrom(DamageSource.causeMobDamage(player), 3.0F);
        assertFalse(cart.isEntityAlive());
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem && ((EntityItem) e).getEntityItem().getItem() == Items.minecart));
    }

    @Test
    void aPoweredRailBoostsAMovingMinecartAndAnUnpoweredOneStopsASlowOne() {
        World3 world = new World3();
        // Both rails are placed with metadata 1 and flag 2; the one at z 5 is then set to 9 with
        // flag 4, which reads back as 9.
        world.setBlock(0, 64, 0, Blocks.rail, 1, 2);
        world.setBlock(0, 64, 5, Blocks.rail, 1, 2);
        world.setBlockMetadata(0, 64, 5, 9, 4);
        assertEquals(9, world.getBlockMetadata(0, 64, 5));
        AbstractMinecart slow = AbstractMinecart.create(world, 0.5D, 64.5D, 0.5D, 0);
        AbstractMinecart fast = AbstractMinecart.create(world, 0.5D, 64.5D, 5.5D, 0);
        slow.motionX = 0.02D;
        fast.motionX = 0.1D;
        // Each cart gets one onUpdate by hand, without the world's tick: the 0.02 cart on the
        // first rail stops at 0, and the 0.1 cart on the second goes faster than 0.1.
        slow.onUpdate();
        fast.onUpdate();
        assertEquals(0.0D, slow.motionX);
        assertTrue(fast.motionX > 0.1D, "the powered rail pushes it on");
    }
    @Test
    void theDragonFromTheEntityListIsTickedTakesHitsThroughItsPartsIsSavedAndDiesIntoTheExitPortal() {
        World3 world = worldWithPlayerAt(0, 64, 0, null);
        PlayerEntity player = world.playerEntities.get(0);
        // Id 43 builds the DragonBoss; after five steps its health is 200 and its left wing part
        // is 2 above its body.
        DragonBoss dragon = (DragonBoss) EntityLoader.createEntity(43, world);
        dragon.setLocationAndAngles(0.5, 100, 30.5, 0.0F, 0.0F);
        world.spawnEntity(dragon);

        tick(world, 5);
        assertEquals(200.0F, dragon.getHealth());
        assertEquals(dragon.posY + 2.0D, dragon.leftWingHitbox.posY, 1.0E-6, "its parts follow its body");
        // A player's 50-point hit on the dragon itself is refused, while 20 through the head part
        // takes it from 200 to 180.
        assertFalse(dragon.attackEntityFrom(DamageSource.fromPlayer(player), 50.0F), "no hit but through a part");
        assertTrue(dragon.headHitbox.attackEntityFrom(DamageSource.fromPlayer(player), 20.0F));
        assertEquals(180.0F, dragon.getHealth());

        NBTTagCompound tag = saved(dragon);
        Entity4 back = EntityLoader.createEntityFromTag(tag, world);
        assertInstanceOf(DragonBoss.class, back);
        assertEquals(tag, saved(back));

        // 500 through the head kills the dragon; it is still loaded after 199 steps and removed on
        // the 200th, leaving the egg at y 68 over its floored x and z, end portal at x + 1 and y
        // 64, and experience orbs.
        dragon.headHitbox.attackEntityFrom(DamageSource.fromPlayer(player), 500.0F);
        assertFalse(dragon.isEntityAlive());
        tick(world, 199);
        assertTrue(world.loadedEntityList.contains(dragon), "it dies over two hundred ticks");
        tick(world, 1);
        assertFalse(world.loadedEntityList.contains(dragon));
        int x = MathHelper.floor(dragon.posX), z = MathHelper.floor(dragon.posZ);
        assertSame(Blocks.dragonEgg, world.getBlock(x, 68, z));
        assertSame(Blocks.endPortal, world.getBlock(x + 1, 64, z));
        assertTrue(world.loadedEntityList.stream().anyMatch(entity -> entity instanceof FireOrb));
    }
    @Test
    void aDragonsPartsButTheHeadTakeAQuarterAndOneOnlyPlayersHurtItAndALinkedCrystalHealsItAndHurtsItWhenItDies() {
        World3 world = new World3();
        DragonBoss dragon = new DragonBoss(world);
        dragon.random.setSeed(1L); // its crystal search is a 10% chance each tick: the same ticks each run
        dragon.setLocationAndAngles(0, 100, 0, 0.0F, 0.0F);
        world.spawnEntity(dragon);

        // A mob's hit through the body part changes nothing; a player's 20 through it takes a
        // quarter plus one, 20 / 4 + 1 = 6, so 200 becomes 194.
        dragon.bodyHitbox.attackEntityFrom(DamageSource.causeMobDamage(new Cow(world)), 20.0F);
        assertEquals(200.0F, dragon.getHealth(), "a mob's hit does nothing");
        dragon.bodyHitbox.attackEntityFrom(DamageSource.fromPlayer(new PlayerEntity(world)), 20.0F);
        assertEquals(194.0F, dragon.getHealth());

        EnderCrystal crystal = new EnderCrystal(world);
        crystal.setLocationAndAngles(0, 100, 10, 0.0F, 0.0F);
        world.spawnEntity(crystal);
        // Ticks one step at a time until the dragon links to the crystal ten blocks off, for at
        // most 500 steps.
        for (int i = 0; i < 500 && dragon.nearestCrystal == null; ++i) {
            tick(world, 1);
        }
        assertSame(crystal, dragon.nearestCrystal);
        // Ten steps later health is 195, one more than 194.
        tick(world, 10);
        assertEquals(195.0F, dragon.getHealth(), "it heals one in ten ticks");

        // Killing the crystal unlinks it after one step and costs the dragon 10, from 195 to 185.
        crystal.setDead();
        tick(world, 1);
        assertNull(dragon.nearestCrystal);
        assertEquals(185.0F, dragon.getHealth(), "the crystal's end hurts its head");
    }

    @Test
    void theArmouredMobSelectorPicksALivingPlayerOrLootPickingMobWhoseSlotForTheArmourIsFree() {
        World3 world = new World3();
        // Only entities given setHomeBound(true) and the player are candidates; the dead cow, the
        // plain cow and the item entity are left out.
        PlayerEntity player = new PlayerEntity(world);
        Cow picker = new Cow(world);
        picker.setHomeBound(true);
        Cow helmeted = new Cow(world);
        helmeted.setHomeBound(true);
        helmeted.setInventorySlotContents(4, new ItemStack(Items.helmetTier1));
        Cow dead = new Cow(world);
        dead.setHomeBound(true);
        dead.setDead();
        Entity4[] all = {player, picker, helmeted, dead, new Cow(world), new EntityItem(world, 0, 64, 0, new ItemStack(Items.wheat))};
        for (Entity4 entity : all) {
            entity.setLocationAndAngles(0, 64, 0, 0.0F, 0.0F);
            world.spawnEntity(entity);
        }
        AxisAlignedBB box = new AxisAlignedBB(-5, 60, -5, 5, 70, 5);

        // With a helmet, helmeted is refused as its slot 4 already holds one; with a chestplate it
        // passes, that slot being free.
        assertEquals(java.util.List.of(player, picker), world.getEntitiesWithinAABB(Entity4.class, box, new EntityPredicate(new ItemStack(Items.helmetTier0))));
        assertEquals(java.util.List.of(player, picker, helmeted), world.getEntitiesWithinAABB(Entity4.class, box, new EntityPredicate(new ItemStack(Items.chestplateTier0))));
    }

    @Test
    void aCowAVillagerASpiderAndAGolemFromTheEntityListComeToRestOnAStoneFloor() {
        World3 world = new World3(new GameTimeData("", 1L));
        stoneFloor(world);
        // Ids 3, 6, 21 and 23 are spawned at x -6, -2, 2 and 6, two blocks above the floor at y
        // 66; after 20 steps each stands on the ground at y 64.
        int[] ids = {3, 6, 21, 23};
        Entity4[] mobs = new Entity4[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            mobs[i] = EntityLoader.createEntity(ids[i], world);
            mobs[i].setLocationAndAngles(i * 4 - 6, 66, 0, 0.0F, 0.0F);
            world.spawnEntity(mobs[i]);
        }
        tick(world, 20);
        for (Entity4 mob : mobs) {
            assertEquals(64.0D, mob.posY, mob.getClass().getSimpleName());
            assertTrue(mob.onGround);
        }
    }

    @Test
    void onAStoneFloorATemptedCowWalksToThePlayerAndAnArcherAlongItsPathUpToTheWallBetweenThem() {
        // The player at x 8.5 holds wheat; a two-high stone wall at x 4, y 64 to 65, stands
        // between him and the archer at x 0.5, while the cow at (2.5, 4.5) has its way round.
        World3 world = worldWithPlayerAt(8.5, 64, 0.5, Items.wheat);
        PlayerEntity player = world.playerEntities.get(0);
        stoneFloor(world);
        world.setBlock(4, 64, 0, Blocks.stone);
        world.setBlock(4, 65, 0, Blocks.stone);
        Cow cow = (Cow) EntityLoader.createEntityByName("Cow", world);
        cow.setLocationAndAngles(2.5, 64, 4.5, 0.0F, 0.0F);
        world.spawnEntity(cow);
        // The archer is given a bow in slot 0 and its tasks refreshed before spawning, then set on
        // the player.
        CowEntity archer = (CowEntity) EntityLoader.createEntityByName("CowEntity", world);
        archer.setLocationAndAngles(0.5, 64, 0.5, 0.0F, 0.0F);
        archer.setInventorySlotContents(0, new ItemStack(Items.bow));
        archer.refreshTasks();
        world.spawnEntity(archer);
        archer.setAttackTarget(player);

        // After 60 steps the cow is within 4 of the player, and the archer stops at x 3 within
        // 0.4, short of the wall.
        tick(world, 60);
        assertTrue(cow.getDistanceToEntity(player) < 4.0F, "the wheat draws it from seven blocks off");
        assertEquals(3.0D, archer.posX, 0.4D, "its path ends before the wall that hides the player");
    }

    @Test
    void anArrowShotAtAWallStopsInIt() throws Exception {
        StorageTest.nameKeys(Arrow.class, "STRINGS");
        World3 world = new World3();
        // A stone column at x 10 from y 60 to 71 in the arrow's path at y 70.5.
        for (int y = 60; y < 72; ++y) {
            world.setBlock(10, y, 0, Blocks.stone);
        }
        Arrow arrow = (Arrow) EntityLoader.createEntityByName("Arrow", world);
        arrow.setLocationAndAngles(0.5, 70.5, 0.5, 0.0F, 0.0F);
        arrow.shoot(1, 0, 0, 1.5F, 0.0F);
        world.spawnEntity(arrow);

        // After each step the byte saved under k12 is read as the in-ground flag; once it reads 1
        // it must stay 1 for the rest of the 20 steps.
        boolean stuck = false;
        for (int i = 0; i < 20; ++i) {
            tick(world, 1);
            boolean inGround = saved(arrow).getByte("k12") == 1;
            assertTrue(inGround || !stuck, "once in the wall it stays there");
            stuck |= inGround;
        }
        // The arrow rests at x 10 within 0.1, the wall face toward where it was shot from.
        assertEquals(10.0D, arrow.posX, 0.1D, "it rests at the wall's face");
        assertTrue(stuck, "in ground");

        // A player's arrow, once still, goes into the inventory of a player who touches it.
        PlayerEntity player = new PlayerEntity(world);
        // pickupType 1 and shakeTime 0 are set first; the touch then kills the arrow and puts an
        // arrow item in the player's slot 0.
        arrow.pickupType = 1;
        arrow.shakeTime = 0;
        arrow.onCollideWithPlayer(player);
        assertTrue(arrow.isDead);
        assertSame(Items.arrow, player.inventory.getStackInSlot(0).getItem());
    }
}

/*
 * These tests pin down rendering-side behaviour: which renderer a block entity class or entity
 * class gets, with subclasses falling back to their parent's renderer. They also cover fire's
 * placement and spread rules, particle ageing and removal by the particle manager, a render
 * region's reads of the world, and a reference that resolves through its loader's cache each time
 * it is asked. Most tests build their own world or manager; the entity renderer test reads the
 * shared RenderManager.instance.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RenderersTest {

    /**
     * A subclass with no renderer registered for it, used to check that lookup falls back to the
     * renderer of its parent class.
     */
    static class TrappedChest extends TileChest {
    }

    /**
     * A subclass with no renderer registered for it, used to check that the entity renderer lookup
     * falls back to the one for Cow.
     */
    static class SpottedCow extends Cow {
        SpottedCow(World3 world) {
            super(world);
        }
    }

    @Test
    void aChestIsDrawnByTheChestRendererThatItsDispatcherJoined() {
        RenderRegistry dispatcher = new RenderRegistry();
        // This is set before the lookup; the assertion below expects the chest renderer to return
        // this same object from getWorld.
        dispatcher.fontRenderer = new FontRenderer();
        TileEntityRendererBase renderer = dispatcher.getRenderer(TileChest.class);

        assertInstanceOf(ChestRenderer2.class, renderer);
        assertSame(dispatcher.fontRenderer, renderer.getWorld());
        // The subclass gets the same renderer instance, not a new one. A plain TileEntity has no
        // renderer, so hasRenderer is false for it.
        assertSame(renderer, dispatcher.getRenderer(TrappedChest.class));
        assertTrue(dispatcher.hasRenderer(new TrappedChest()));
        assertFalse(dispatcher.hasRenderer(new TileEntity()));
    }

    @Test
    void theRenderManagerDrawsACowWithItsRendererAndAKindOfCowWithTheSame() {
        EntityRenderer renderer = RenderManager.instance.getEntityRenderer(Cow.class);

        assertInstanceOf(ProjectileRenderer.class, renderer);
        assertSame(renderer, RenderManager.instance.getEntityRenderer(SpottedCow.class));
        // A class with no registered renderer and no registered parent gives null rather than a
        // default renderer.
        assertNull(RenderManager.instance.getEntityRenderer(EntityCreeper.class));
    }

    @Test
    void fireStaysOnlyOnSupportOrNextToWhatItsOddsListNames() throws Exception {
        World3 world = new World3(new GameTimeData("", 0L));
        world.setBlock(0, 200, 0, Blocks.LOG);
        world.setBlock(5, 200, 0, Blocks.glass);

        assertTrue(Blocks.FIRE.canBurn(world, 0, 200, 0));
        assertFalse(Blocks.FIRE.canBurn(world, 5, 200, 0));
        assertTrue(Blocks.FIRE.canPlaceBlockAt(world, 0, 201, 0));
        // Above the glass, air at 201 gives no support at 202, so the setBlock below leaves air
        // there. Above the log, fire is kept.
        assertFalse(Blocks.FIRE.canPlaceBlockAt(world, 5, 202, 0));

        world.setBlock(5, 202, 0, Blocks.FIRE);
        assertSame(Blocks.air, world.getBlock(5, 202, 0));
        world.setBlock(0, 201, 0, Blocks.FIRE);
        assertSame(Blocks.FIRE, world.getBlock(0, 201, 0));

        StorageTest.nameKeys(FireBlock.class, "particleNames");
        world.getGameRules().setOrCreateGameRule("k4", "true");
        world.setBlock(0, 200, 0, Blocks.NETHERRACK);
        world.setBlock(1, 203, 0, Blocks.LOG);
        world.setBlock(1, 204, 0, Blocks.LOG);
        // A fixed seed makes the 400 ticks repeat the same random draws on every run.
        java.util.Random random = new java.util.Random(1L);
        for (int i = 0; i < 400; i++) {
            Blocks.FIRE.updateTick(world, 0, 201, 0, random);
        }
        // The logs at 203 and 204 sit beside the fire's column, not in air, so they must still be
        // logs after every tick.
        assertSame(Blocks.LOG, world.getBlock(1, 204, 0), "fire spreads only into air");
    }

    @Test
    void aBurstParticleDiesAtItsMaxAgeAndTheManagerDropsIt() {
        ParticleManager manager = new ParticleManager(new World3(), null);
        BurstParticle particle = new BurstParticle(new World3(), 0.0D, 64.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        // With a max age of 2, the particle is still counted after two ticks. The third tick kills
        // it, and the manager drops it in that same tick.
        particle.particleMaxAge = 2;
        manager.addEffect(particle);

        manager.tick();
        manager.tick();
        assertEquals("1", manager.getStatistics());
        manager.tick();
        assertTrue(particle.isDead);
        assertEquals("0", manager.getStatistics());
    }
    // The render region copies the world's chunks around a section: it reads their blocks, and the block entities the
    // world has there, air above the world, and says whether the section holds no block.
    @Test
    void aRenderRegionReadsTheWorldsBlocksAndSaysWhetherItsSectionIsEmpty() {
        World3 world = new World3(new GameTimeData("", 0L));
        ExtendedBlockStorage section = new ExtendedBlockStorage(160, true);
        section.setBlock(3, 6, 4, Blocks.glass);
        world.getChunk(0, 1).getBlockStorageArray()[10] = section;
        TileEntity chest = new TileEntity();
        world.setTileEntity(3, 71, 20, chest);

        // The region spans y 160 to 175 and z 16 to 31. That is storage index 10 (160 / 16) of
        // chunk (0, 1), so the glass set at section-local (3, 6, 4) reads at world (3, 160 + 6, 16
        // + 4).
        ChunkRegion region = new ChunkRegion(world, 0, 160, 16, 15, 175, 31, 1);
        assertSame(Blocks.glass, region.getBlock(3, 166, 20));
        assertSame(chest, region.getTileEntity(3, 71, 20));
        assertSame(Blocks.air, region.getBlock(3, 300, 20));
        assertFalse(region.isComplete());
        // Index 12 (y 192 to 207) was never given storage, so this region reports true, while the
        // region over index 10 holding glass reports false.
        assertTrue(new ChunkRegion(world, 0, 192, 16, 15, 207, 31, 1).isComplete());
    }


    @Test
    void theManagerTicksSmokeGlowFlameAndDripParticlesAndDropsEachAtItsEnd() {
        World3 world = new World3();
        ParticleManager manager = new ParticleManager(world, null);
        SmokeParticle smoke = new SmokeParticle(world, 0.0D, 64.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        FlameParticle flame = new FlameParticle(new TextureManager(), world, 0.0D, 64.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        Particle2[] particles = {smoke, flame, new SmokeParticle3(world, 0.0D, 64.0D, 0.0D, 0.0D, 0.0D, 0.0D),
                new GlowParticle(world, 0.0D, 64.0D, 0.0D, 0.0D, 0.0D, 0.0D), new DropParticle(world, 0.0D, 64.0D, 0.0D, Material.lava)};
        for (Particle2 particle : particles) {
            manager.addEffect(particle);
        }
        assertEquals("4", manager.getStatistics()); // the flame's layer (3) is not counted

        // Twelve ticks are enough for the smoke and the flame to die, and the smoke drifts down on
        // the way.
        for (int tick = 0; tick < 12; tick++) {
            manager.tick();
        }
        assertTrue(smoke.isDead && flame.isDead);
        assertTrue(smoke.posY < 64.0D);
        // Four hundred more ticks let the longer-lived glow, drip and cloud particles end too.
        for (int tick = 0; tick < 400; tick++) {
            manager.tick();
        }
        assertEquals("0", manager.getStatistics());
    }

    @Test
    void aSmokeCloudNearAPlayerSinksTowardThePlayersFeet() {
        World3 world = new World3();
        PlayerEntity player = new PlayerEntity(world);
        player.setPosition(0.0D, 60.0D, 0.0D);
        world.playerEntities.add(player);
        SmokeParticle3 near = new SmokeParticle3(world, 0.0D, 61.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        SmokeParticle3 far = new SmokeParticle3(world, 9.0D, 61.0D, 0.0D, 0.0D, 0.0D, 0.0D);

        near.onUpdate();
        far.onUpdate();
        // The near cloud moves a fifth of the gap toward the player's feet in one update. If minY
        // is 60, posY becomes 61 - 0.2 * 1 = 60.8. The cloud 9 blocks away does not move.
        assertEquals(61.0D - 0.2D * (61.0D - player.boundingBox.minY), near.posY, 1.0E-9D);
        assertEquals(61.0D, far.posY, 1.0E-9D);
    }

    @Test
    void aFireworkRocketBurstsIntoSparksOfItsColourInTheParticleManagerAndEnds() {
        World3 world = new World3();
        ParticleManager manager = new ParticleManager(world, null);
        NBTTagCompound explosion = new NBTTagCompound();
        // One explosion with a single colour goes in an int array. It is wrapped in a list, and
        // the list is placed in the tag the rocket reads.
        explosion.setIntArray("", new int[] {0xFF0000});
        NBTTagList explosions = new NBTTagList();
        explosions.appendTag(explosion);
        NBTTagCompound tag = new NBTTagCompound();
        tag.setTag("", explosions);
        FireworkRocket rocket = new FireworkRocket(world, 0.0D, 80.0D, 0.0D, 0.0D, 0.0D, 0.0D, manager, tag);
        manager.addEffect(rocket);

        manager.tick();
        // One tick makes more than 50 sparks while the rocket itself stays alive. The next 16
        // ticks end it.
        assertTrue(Integer.parseInt(manager.getStatistics()) > 50, "a ball of sparks");
        assertFalse(rocket.isDead);
        for (int tick = 0; tick < 16; tick++) {
            manager.tick();
        }
        assertTrue(rocket.isDead, "it ends after its trail's time");
    }

    // A sound list's entry that names another sound event looks that event up when asked: its weight and a copy of its
    // sound, or no weight and the fallback sound while no such event is registered.
    @Test
    void aSoundEntryNamingAnotherEventGivesThatEventsWeightAndSoundOrTheFallback() {
        ModelLoader loader = new ModelLoader(null, new GameSettings());
        ModelReference reference = new ModelReference(loader, "", new ModelEntry() {
            public String getPath() {
                return "hit";
            }
        });
        // With no cache entry yet, the count is 0 and the shared fallback is returned.
        assertEquals(0, reference.getCount());
        assertSame(ModelLoader.fallbackModel, reference.copyAsObject());

        BakedModel hit = new BakedModel(new ResourceLocation("hit"), 1.0D, 1.0D, null);
        ItemData sound = new ItemData(new ResourceLocation("hit1"), 1.0D, 1.0D, false);
        hit.add(new CountedData(sound, 3));
        // The entry is added after the reference was built, yet the reference finds it, so the
        // lookup happens on each call. The count 3 is the CountedData weight, and each
        // copyAsObject call gives a new object rather than the stored sound.
        loader.modelCache.add(hit);
        assertEquals(3, reference.getCount());
        assertInstanceOf(ItemData.class, reference.copyAsObject());
        assertNotSame(sound, reference.copyAsObject());
    }
}

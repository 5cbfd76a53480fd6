// Stand-in for the host game's world: its blocks, time, dimension and scheduled updates; calls blocks where the game does;
// asks its chunk generator (which its dimension, made by WorldProvider, makes) for the chunks it reads and has it populate them; keeps the entities spawned in it, ticks them
// and lets go of those that die.
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class World3 implements IBlockAccess {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Map<List<Integer>, Integer> metadata = new HashMap<>();
    private final Map<List<Integer>, Integer> light = new HashMap<>();
    public final List<Object[]> droppedItems = new ArrayList<>();
    public final List<int[]> experienceDrops = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<EntityData> pendingUpdates = new ArrayList<EntityData>();
    public final Map<List<Integer>, TileEntity> tileEntities = new HashMap<>();
    public final List<Entity4> loadedEntityList = new ArrayList<>();
    public final List<PlayerEntity> playerEntities = new ArrayList<PlayerEntity>();
    public final List<Object[]> entityStates = new ArrayList<Object[]>();
    public final List<Object[]> explosions = new ArrayList<Object[]>();
    public final Profiler profiler = new Profiler();
    private final Profiler2 entityTracker = new Profiler2();
    private final GameRules gameRules = new GameRules();
    private final VecPool vecPool = new VecPool();
    public Difficulty difficulty = Difficulty.NORMAL;
    public boolean daytime = true;
    public final Random rand = new Random();
    public final Random random = rand;
    public int skyFlashTicks;
    public boolean isRemote;
    public Biome biome = new Biome(0);
    public long totalWorldTime;
    public WorldProvider provider;
    public ChunkProvider chunkProvider;
    public boolean immediateUpdates;
    private GameTimeData worldInfo;
    private DefaultSkyRenderer biomeSource;
    private final Map<List<Integer>, Chunk2> chunks = new HashMap<>();

    public World3() {
    }

    // The world keeps the project's village collection and ticks it.
    public final TerrainClusterManager villages = new TerrainClusterManager(this);

    public World3(GameTimeData worldInfo) {
        this(worldInfo, -1);
    }

    // The world's dimension is made by the project's WorldProvider, which then makes the world's chunk generator.
    public World3(GameTimeData worldInfo, int dimension) {
        this.worldInfo = worldInfo;
        this.biomeSource = new DefaultSkyRenderer(this);
        this.provider = WorldProvider.createProvider(dimension);
        this.provider.setWorld(this);
        this.chunkProvider = this.provider.createChunkProvider();
    }

    public BlockPos3 getSpawnPoint() {
        return new BlockPos3(this.worldInfo.spawnX, this.worldInfo.spawnY, this.worldInfo.spawnZ);
    }

    public GameTimeData getWorldInfo() {
        return this.worldInfo;
    }

    public long getSeed() {
        return this.worldInfo.getSeed();
    }

    public DefaultSkyRenderer getChunkManager() {
        return this.biomeSource;
    }

    public DefaultSkyRenderer getBiomeSource() {
        return getChunkManager();
    }

    public java.util.Collection<Chunk2> getLoadedChunks() {
        return chunks.values();
    }

    public Chunk2 getChunk(int chunkX, int chunkZ) {
        List<Integer> key = List.of(chunkX, chunkZ);
        Chunk2 chunk = chunks.get(key);

        if (chunk == null) {
            chunk = this.chunkProvider.provideChunk(chunkX, chunkZ);
            chunks.put(key, chunk);
        }

        return chunk;
    }

    public void populate(int chunkX, int chunkZ) {
        Chunk2 chunk = getChunk(chunkX, chunkZ);

        if (!chunk.terrainPopulated) {
            chunk.terrainPopulated = true;
            this.chunkProvider.populate(this.chunkProvider, chunkX, chunkZ);
        }
    }

    public int getHeightValue(int x, int z) {
        for (int y = 255; y >= 0; --y) {
            if (getBlock(x, y, z) != Blocks.air) {
                return y + 1;
            }
        }

        return 0;
    }

    public int getTopSolidY(int x, int z) {
        return getHeightValue(x, z);
    }

    public int getSurfaceHeight(int x, int z) {
        return getHeightValue(x, z);
    }

    public boolean isSideSolid(int x, int y, int z) {
        return getBlock(x, y, z).isNormalCube();
    }

    public Block getBlockAt(int x, int z) {
        return getBlock(x, getHeightValue(x, z) - 1, z);
    }

    public boolean isAir(int x, int y, int z) {
        return isAirBlock(x, y, z);
    }

    public boolean canBlockFreeze(int x, int y, int z) {
        return false;
    }

    public boolean canSnowAt(int x, int y, int z) {
        return false;
    }

    public boolean canSnowAt(int x, int y, int z, boolean checkLight) {
        return false;
    }

    public int getLightValue(LightType type, int x, int y, int z) {
        return getLightLevel(x, y, z);
    }

    public Vec3Pool getVec3Pool() {
        return new Vec3Pool();
    }

    public CrashCategory addWorldInfoToCrashReport(CrashReport report) {
        CrashCategory category = report.makeCategory("Affected level");
        if (this.worldInfo != null) {
            this.worldInfo.addToCrashReport(category);
        }
        return category;
    }

    public long getTotalWorldTime() {
        return this.totalWorldTime;
    }

    public void checkSessionLock() throws SessionLockException {
    }

    public List<EntityData> getPendingBlockUpdates(Chunk2 chunk, boolean remove) {
        return this.pendingUpdates.isEmpty() ? null : this.pendingUpdates;
    }

    public Block getBlock(int x, int y, int z) {
        Block block = blocks.get(List.of(x, y, z));

        if (block == null && this.chunkProvider != null && y >= 0 && y < 256) {
            block = getChunk(x >> 4, z >> 4).getBlock(x & 15, y, z & 15);
        }

        return block != null ? block : Blocks.air;
    }

    public void setBlock(int x, int y, int z, Block block) {
        setBlock(x, y, z, block, 0, 3);
    }

    public boolean setBlock(int x, int y, int z, Block block, int meta, int flags) {
        List<Integer> pos = List.of(x, y, z);
        Block old = getBlock(x, y, z);
        int oldMeta = getBlockMetadata(x, y, z);
        blocks.put(pos, block);
        metadata.put(pos, meta);
        if (this.chunkProvider != null && y >= 0 && y < 256) {
            getChunk(x >> 4, z >> 4).setBlock(x & 15, y, z & 15, block);
        }

        if (old != block && !isRemote) {
            old.breakBlock(this, x, y, z, old, oldMeta);
            block.onBlockAdded(this, x, y, z);

            TileEntity created = block instanceof BlockEntityProvider ? ((BlockEntityProvider) block).createTileEntity(this, meta) : null;
            if (created != null) {
                setTileEntity(x, y, z, created);
            }
        }

        if ((flags & 1) != 0) {
            notifyBlocksOfNeighborChange(x, y, z, block);
        }

        return true;
    }

    public boolean setBlockToAir(int x, int y, int z) {
        return setBlock(x, y, z, Blocks.air, 0, 3);
    }

    // Breaks the block: it becomes air.
    public boolean destroyBlock(int x, int y, int z, boolean dropItems) {
        return setBlockToAir(x, y, z);
    }

    // Whether a block of the material stands in the box.
    public boolean isMaterialInBB(AxisAlignedBB box, Material material) {
        for (int x = MathHelper.floor(box.minX); x < MathHelper.floor(box.maxX + 1.0D); ++x) {
            for (int y = MathHelper.floor(box.minY); y < MathHelper.floor(box.maxY + 1.0D); ++y) {
                for (int z = MathHelper.floor(box.minZ); z < MathHelper.floor(box.maxZ + 1.0D); ++z) {
                    if (getBlock(x, y, z).getMaterial() == material) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean removeBlock(int x, int y, int z) {
        return setBlockToAir(x, y, z);
    }

    public boolean isAirBlock(int x, int y, int z) {
        return getBlock(x, y, z) == Blocks.air;
    }

    public int getBlockMetadata(int x, int y, int z) {
        Integer meta = metadata.get(List.of(x, y, z));
        return meta != null ? meta : 0;
    }

    public boolean setBlockMetadata(int x, int y, int z, int meta, int flags) {
        metadata.put(List.of(x, y, z), meta);

        if ((flags & 1) != 0) {
            notifyBlocksOfNeighborChange(x, y, z, getBlock(x, y, z));
        }

        return true;
    }

    public int getMetadata(int x, int y, int z) {
        return getBlockMetadata(x, y, z);
    }

    public boolean setMetadata(int x, int y, int z, int meta, int flags) {
        return setBlockMetadata(x, y, z, meta, flags);
    }

    public boolean setBlockMetadataWithNotify(int x, int y, int z, int meta, int flags) {
        return setBlockMetadata(x, y, z, meta, flags);
    }

    public boolean isBlockNormalCubeDefault(int x, int y, int z, boolean whenUnloaded) {
        return getBlock(x, y, z).isNormalCube();
    }

    public static boolean hasSolidTopSurface(World3 world, int x, int y, int z) {
        return world.getBlock(x, y, z).isNormalCube();
    }

    public static boolean doesBlockHaveSolidTopSurface(World3 world, int x, int y, int z) {
        return hasSolidTopSurface(world, x, y, z);
    }

    public static boolean hasSolidTop(World3 world, int x, int y, int z) {
        return hasSolidTopSurface(world, x, y, z);
    }

    public int updateLookAround(int x, int y, int z) {
        int power = 0;

        for (int side = 0; side < 6; ++side) {
            int nx = x + Facing.offsetX[side];
            int ny = y + Facing.offsetY[side];
            int nz = z + Facing.offsetZ[side];
            power = Math.max(power, getBlock(nx, ny, nz).isProvidingWeakPower(this, nx, ny, nz, side));
        }

        return power;
    }

    public boolean isBlockPowered(int x, int y, int z) {
        return updateLookAround(x, y, z) > 0;
    }

    public boolean isBlockIndirectlyGettingPowered(int x, int y, int z) {
        return isBlockPowered(x, y, z);
    }

    public boolean isPowered(int x, int y, int z) {
        return isBlockPowered(x, y, z);
    }

    public void playSoundEffect(double x, double y, double z, String name, float volume, float pitch) {
        sounds.add(name);
    }

    public void playSound(double x, double y, double z, String name, float volume, float pitch) {
        playSoundEffect(x, y, z, name, volume, pitch);
    }

    public void scheduleBlockUpdate(int x, int y, int z, Block block, int delay) {
        scheduleBlockUpdate(x, y, z, block, delay, 0);
    }

    public void scheduleBlockUpdate(int x, int y, int z, Block block, int delay, int priority) {
        EntityData update = new EntityData(x, y, z, block);
        update.scheduledTime = this.totalWorldTime + delay;
        update.priority = priority;
        this.pendingUpdates.add(update);
    }

    public void tick() {
        ++this.totalWorldTime;
        List<EntityData> due = new ArrayList<EntityData>();

        for (EntityData update : pendingUpdates) {
            if (update.scheduledTime <= this.totalWorldTime) {
                due.add(update);
            }
        }

        pendingUpdates.removeAll(due);

        for (EntityData update : due) {
            if (getBlock(update.xCoord, update.yCoord, update.zCoord) == update.getBlock()) {
                update.getBlock().updateTick(this, update.xCoord, update.yCoord, update.zCoord, rand);
            }
        }

        this.villages.tick();
    }

    public boolean canLightningStrikeAt(int x, int y, int z) {
        return false;
    }

    public boolean isHumidAt(int x, int y, int z) {
        return false;
    }

    public void playSound(double x, double y, double z, String name, float volume, float pitch, boolean delayed) {
        sounds.add(name);
    }

    public boolean isRaining() {
        return this.worldInfo != null && this.worldInfo.raining;
    }

    public boolean isRainingAt(int x, int y, int z) {
        return isRaining();
    }

    public boolean isThundering() {
        return this.worldInfo != null && this.worldInfo.thundering;
    }

    public boolean isSolid(int x, int y, int z) {
        return getBlock(x, y, z).isSolid();
    }

    public void placeBlock(int x, int y, int z, Block block) {
        setBlock(x, y, z, block);
    }

    // The stand-in world holds no collision boxes: nothing shields an entity from a blast.
    public float getBlockDensity(Vec3 from, AxisAlignedBB box) {
        return 1.0F;
    }

    public void placeBlock(int x, int y, int z, Block block, int side, int itemMeta) {
        int meta = block.onBlockPlaced(this, x, y, z, side, 0.5F, 0.5F, 0.5F, itemMeta);
        setBlock(x, y, z, block, meta, 3);
        block.onPostBlockPlaced(this, x, y, z, meta);
    }

    public int getLightLevel(int x, int y, int z) {
        Integer level = light.get(List.of(x, y, z));
        return level != null ? level : 15;
    }

    public int getPackedLight(int x, int y, int z, int minBlockLight) {
        return getLightLevel(x, y, z);
    }

    public int getLightValue(int x, int y, int z) {
        return getLightLevel(x, y, z);
    }

    public int getBlockLightValue(int x, int y, int z) {
        return getLightLevel(x, y, z);
    }

    public void setLightLevel(int x, int y, int z, int level) {
        light.put(List.of(x, y, z), level);
    }

    public Biome getBiomeAt(int x, int z) {
        return getBiome(x, z);
    }

    public Biome getBiome(int x, int z) {
        return this.biomeSource != null ? this.biomeSource.getBlockAt(x, z) : biome;
    }

    public void spawnParticle(String name, double x, double y, double z, double motionX, double motionY, double motionZ) {
        particles.add(name);
    }

    public void dropItem(int x, int y, int z, Item item) {
        droppedItems.add(new Object[] {item, x, y, z});
    }

    public void notifyBlocksOfNeighborChange(int x, int y, int z, Block changed) {
        getBlock(x - 1, y, z).onNeighborBlockChange(this, x - 1, y, z, changed);
        getBlock(x + 1, y, z).onNeighborBlockChange(this, x + 1, y, z, changed);
        getBlock(x, y - 1, z).onNeighborBlockChange(this, x, y - 1, z, changed);
        getBlock(x, y + 1, z).onNeighborBlockChange(this, x, y + 1, z, changed);
        getBlock(x, y, z - 1).onNeighborBlockChange(this, x, y, z - 1, changed);
        getBlock(x, y, z + 1).onNeighborBlockChange(this, x, y, z + 1, changed);
    }

    public void notifyBlockOfNeighborChange(int x, int y, int z, Block changed) {
        getBlock(x, y, z).onNeighborBlockChange(this, x, y, z, changed);
    }

    // The neighbours of the place hear of the change, all but the one on the given side.
    public void scheduleNeighborUpdate(int x, int y, int z, Block changed, int exceptSide) {
        for (int side = 0; side < 6; ++side) {
            if (side != exceptSide) {
                notifyBlockOfNeighborChange(x + Facing.offsetX[side], y + Facing.offsetY[side], z + Facing.offsetZ[side], changed);
            }
        }
    }

    public boolean isBlockTickScheduled(int x, int y, int z, Block block) {
        for (EntityData update : this.pendingUpdates) {
            if (update.xCoord == x && update.yCoord == y && update.zCoord == z && update.getBlock() == block) {
                return true;
            }
        }
        return false;
    }

    public int getIndirectPower(int x, int y, int z, int side) {
        return getBlock(x, y, z).isProvidingWeakPower(this, x, y, z, side);
    }

    // Nothing is drawn here, so a render mark has no effect.
    public void markBlockForUpdate(int x, int y, int z) {
    }

    public void notifyNeighbors(int x, int y, int z, Block changed) {
        notifyBlocksOfNeighborChange(x, y, z, changed);
    }

    public void tickBlock(int x, int y, int z) {
        Block block = getBlock(x, y, z);

        if (block.ticksRandomly()) {
            block.updateTick(this, x, y, z, rand);
        }
    }

    public boolean useBlock(int x, int y, int z, PlayerEntity player, int side) {
        return getBlock(x, y, z).onBlockActivated(this, x, y, z, player, side, 0.5F, 0.5F, 0.5F);
    }

    public boolean blockExists(int x, int y, int z) {
        return true;
    }

    public boolean isAreaLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return true;
    }

    // The block entity at the place is taken away (as when its block is broken).
    public void markDirty(int x, int y, int z) {
        tileEntities.remove(List.of(x, y, z));
    }

    // The block at the place gets the event at once.
    public void addBlockEvent(int x, int y, int z, Block block, int id, int param) {
        block.triggerEvent(this, x, y, z, id, param);
    }

    public void setTileEntity(int x, int y, int z, TileEntity tileEntity) {
        tileEntity.worldObj = this;
        tileEntity.xCoord = x;
        tileEntity.yCoord = y;
        tileEntity.zCoord = z;
        tileEntities.put(List.of(x, y, z), tileEntity);
        if (this.chunkProvider != null) {
            getChunk(x >> 4, z >> 4).tileEntityMap.put(List.of(x, y, z), tileEntity);
        }
    }

    // The world's saved data by key, and the last id given out under each key.
    private final Map<String, Object> itemData = new HashMap<>();
    private final Map<String, Integer> dataIds = new HashMap<>();

    public Object loadItemData(Class type, String key) {
        return itemData.get(key);
    }

    public void setItemData(String key, Object data) {
        itemData.put(key, data);
    }

    public int getUniqueDataId(String key) {
        int id = dataIds.containsKey(key) ? dataIds.get(key) + 1 : 0;
        dataIds.put(key, id);
        return id;
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return tileEntities.get(List.of(x, y, z));
    }

    public Entity4 getEntityByID(int id) {
        for (Entity4 entity : this.loadedEntityList) {
            if (entity.getEntityId() == id) {
                return entity;
            }
        }

        return null;
    }

    public boolean canMineBlock(PlayerEntity player, int x, int y, int z) {
        return true;
    }

    public boolean spawnEntityInWorld(Entity4 entity) {
        return spawnEntity(entity);
    }

    public void playSoundAtEntity(Entity4 entity, String name, float volume, float pitch) {
        playSound(entity.posX, entity.posY, entity.posZ, name, volume, pitch);
    }

    public boolean spawnEntity(Entity4 entity) {
        this.loadedEntityList.add(entity);

        if (entity instanceof PlayerEntity) {
            this.playerEntities.add((PlayerEntity) entity);
        }

        return true;
    }

    // Ticks each loaded entity once (a rider then has its mount place it) and lets go of those that died.
    public void updateEntities() {
        for (Entity4 entity : new ArrayList<Entity4>(this.loadedEntityList)) {
            if (!entity.isDead) {
                entity.onUpdate();

                if (entity.ridingEntity != null) {
                    entity.ridingEntity.updateRidden();
                }
            }

            if (entity.isDead) {
                this.loadedEntityList.remove(entity);
                this.playerEntities.remove(entity);
            }
        }

        for (TileEntity tileEntity : new ArrayList<TileEntity>(this.tileEntities.values())) {
            if (!tileEntity.isInvalid()) {
                tileEntity.updateEntity();
            }
        }
    }

    public void setEntityState(Entity4 entity, byte state) {
        this.entityStates.add(new Object[] {entity, state});
    }

    public Profiler2 getEntityTracker() {
        return this.entityTracker;
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    public VecPool getVecPool() {
        return this.vecPool;
    }

    public PlayerEntity getClosestPlayer(double x, double y, double z, double distance) {
        PlayerEntity closest = null;

        for (PlayerEntity player : this.playerEntities) {
            double d = player.getDistanceSq(x, y, z);

            if ((distance < 0.0D || d < distance * distance) && (closest == null || d < closest.getDistanceSq(x, y, z))) {
                closest = player;
            }
        }

        return closest;
    }

    public PlayerEntity getClosestPlayerToEntity(Entity4 entity, double distance) {
        PlayerEntity closest = null;
        double best = -1.0D;

        for (PlayerEntity player : this.playerEntities) {
            double d = player.getDistanceSq(entity.posX, entity.posY, entity.posZ);

            if ((distance < 0.0D || d < distance * distance) && (best == -1.0D || d < best)) {
                best = d;
                closest = player;
            }
        }

        return closest;
    }

    public List getEntitiesInBox(Entity4 entity, AxisAlignedBB box) {
        return getEntitiesWithinAABBExcludingEntity(entity, box);
    }

    public List getEntitiesWithinAABB(Entity4 entity, AxisAlignedBB box) {
        return getEntitiesWithinAABBExcludingEntity(entity, box);
    }

    public List getEntitiesExcluding(Entity4 entity, AxisAlignedBB box) {
        return getEntitiesWithinAABBExcludingEntity(entity, box);
    }

    // The stand-in world keeps every chunk loaded.
    public boolean isAreaLoaded(int x, int y, int z, int radius) {
        return true;
    }

    public List getEntitiesWithinAABBExcludingEntity(Entity4 entity, AxisAlignedBB box) {
        List list = new ArrayList();

        for (Entity4 other : this.loadedEntityList) {
            if (other != entity && box.intersectsWith(other.boundingBox)) {
                list.add(other);
            }
        }

        return list;
    }

    // The entity of the class in the box nearest to the given one, not it.
    public Entity4 findEntity(Class type, AxisAlignedBB box, Entity4 entity) {
        Entity4 nearest = null;
        for (Object each : this.getEntitiesOfClass(type, box)) {
            Entity4 other = (Entity4) each;
            if (other != entity && (nearest == null || other.getDistanceSqToEntity(entity) < nearest.getDistanceSqToEntity(entity))) {
                nearest = other;
            }
        }
        return nearest;
    }

    public List getEntitiesOfClass(Class type, AxisAlignedBB box) {
        List list = new ArrayList();

        for (Entity4 other : this.loadedEntityList) {
            if (type.isInstance(other) && box.intersectsWith(other.boundingBox)) {
                list.add(other);
            }
        }

        return list;
    }

    public List getEntitiesWithinAABB(Class type, AxisAlignedBB box, EntityPredicate2 selector) {
        List list = new ArrayList();

        for (Object other : this.getEntitiesOfClass(type, box)) {
            if (selector == null || selector.isEntityApplicable((Entity4) other)) {
                list.add(other);
            }
        }

        return list;
    }

    // The collision boxes that the blocks in reach of the box give through their own code (a fence reaches up from the
    // block below), those that the box meets.
    public List getCollidingBoundingBoxes(AxisAlignedBB box) {
        List boxes = new ArrayList();

        for (int x = MathHelper.floor(box.minX); x < MathHelper.floor(box.maxX + 1.0D); ++x) {
            for (int y = MathHelper.floor(box.minY) - 1; y < MathHelper.floor(box.maxY + 1.0D); ++y) {
                for (int z = MathHelper.floor(box.minZ); z < MathHelper.floor(box.maxZ + 1.0D); ++z) {
                    Block block = getBlock(x, y, z);

                    if (block != Blocks.air) {
                        block.addCollisionBoxes(this, x, y, z, box, boxes, null);
                    }
                }
            }
        }

        boxes.removeIf(each -> !box.intersectsWith((AxisAlignedBB) each));
        return boxes;
    }

    public boolean isUnobstructed(AxisAlignedBB box) {
        return true;
    }

    public boolean containsAnyLiquid(AxisAlignedBB box) {
        return false;
    }

    public MovingObjectPosition rayTraceBlocks(Vec3 from, Vec3 to) {
        return rayTraceBlocks(from, to, false, false, false);
    }

    // Steps block by block along the line from..to and returns the first hit of a block's own ray trace; a block is
    // asked where it stops traces (liquids only when asked for) and, with ignoreNoBox, only where it has a collision box.
    public MovingObjectPosition rayTraceBlocks(Vec3 from, Vec3 to, boolean liquids, boolean ignoreNoBox, boolean lastUncollidable) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = MathHelper.floor(from.x);
        int y = MathHelper.floor(from.y);
        int z = MathHelper.floor(from.z);

        for (int step = 0; step <= 200; ++step) {
            Block block = getBlock(x, y, z);

            if (block != Blocks.air && (!ignoreNoBox || block.createTileEntity(this, x, y, z) != null) && block.shouldRenderSide(getBlockMetadata(x, y, z), liquids)) {
                MovingObjectPosition hit = block.rayTrace(this, x, y, z, from, to);

                if (hit != null) {
                    return hit;
                }
            }

            double tx = dx > 0.0D ? (x + 1 - from.x) / dx : dx < 0.0D ? (x - from.x) / dx : Double.MAX_VALUE;
            double ty = dy > 0.0D ? (y + 1 - from.y) / dy : dy < 0.0D ? (y - from.y) / dy : Double.MAX_VALUE;
            double tz = dz > 0.0D ? (z + 1 - from.z) / dz : dz < 0.0D ? (z - from.z) / dz : Double.MAX_VALUE;

            if (Math.min(tx, Math.min(ty, tz)) > 1.0D) {
                return null;
            }

            if (tx <= ty && tx <= tz) {
                x += dx > 0.0D ? 1 : -1;
            } else if (ty <= tz) {
                y += dy > 0.0D ? 1 : -1;
            } else {
                z += dz > 0.0D ? 1 : -1;
            }
        }

        return null;
    }

    // The stand-in world finds no paths.
    public Path findPathToEntity(Entity4 entity, Entity4 target, float range, boolean a, boolean b, boolean c, boolean d) {
        return null;
    }

    public Path findPathToPosition(Entity4 entity, int x, int y, int z, float range, boolean a, boolean b, boolean c, boolean d) {
        return null;
    }

    public boolean canSeeSky(int x, int y, int z) {
        return true;
    }

    public boolean isDaytime() {
        return this.daytime;
    }

    public float getLightBrightness(double x, double y, double z) {
        return this.getLightLevel((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)) / 15.0F;
    }

    public float getDifficultyAt(double x, double y, double z) {
        return this.difficulty.getId() / 3.0F;
    }

    public Calendar getCurrentDate() {
        return Calendar.getInstance();
    }

    public void createExplosion(Entity4 entity, double x, double y, double z, float strength, boolean smoking) {
        this.explosions.add(new Object[] {entity, x, y, z, strength, smoking});
        Explosion explosion = new Explosion(this, entity, x, y, z, strength);
        explosion.destroysBlocks = smoking;
        explosion.detonate();
        explosion.spawnEffects(true);
    }

    public void createExplosion(Entity4 entity, double x, double y, double z, float strength, boolean flaming, boolean smoking) {
        this.explosions.add(new Object[] {entity, x, y, z, strength, smoking});
        Explosion explosion = new Explosion(this, entity, x, y, z, strength);
        explosion.isFlaming = flaming;
        explosion.destroysBlocks = smoking;
        explosion.detonate();
        explosion.spawnEffects(true);
    }

    public void playAuxEffect(int type, int x, int y, int z, int data) {
    }

    public void playAuxEffect(PlayerEntity player, int type, int x, int y, int z, int data) {
        playAuxEffect(type, x, y, z, data);
    }

    public void markChanged() {
    }

    public Chunk2 getChunkFromBlockCoords(int x, int z) {
        return new Chunk2(this, x >> 4, z >> 4);
    }

    public PlayerEntity getPlayerByName(String name) {
        for (PlayerEntity player : this.playerEntities) {
            if (name != null && name.equals(player.getName())) {
                return player;
            }
        }

        return null;
    }

    private final Scoreboard scoreboard = new Scoreboard();

    public Scoreboard getScoreboard() {
        return this.scoreboard;
    }

    // A world is no empty copy of its blocks.
    public boolean isComplete() {
        return false;
    }

    public int getHeight() {
        return 256;
    }

    public int getLightValue(int x, int y, int z, int side) {
        return getBlock(x, y, z).getLightValue(this, x, y, z, side);
    }

    public void playAuxSFX(int type, int x, int y, int z, int data) {
        playAuxEffect(type, x, y, z, data);
    }

    public void notifyBlockChange(int x, int y, int z, Block changed) {
        notifyNeighbors(x, y, z, changed);
    }

    public void notifyBlockOfChange(int x, int y, int z) {
        markBlockForUpdate(x, y, z);
    }

    public void playAuxSFX(PlayerEntity player, int type, int x, int y, int z, int data) {
        playAuxEffect(player, type, x, y, z, data);
    }

    // The records the world was told to play (a null name stops the music), with their places.
    public final List<Object[]> records = new ArrayList<Object[]>();

    public void playRecord(String name, int x, int y, int z) {
        records.add(new Object[] {name, x, y, z});
    }

    public boolean getIndirectPowerOutput(int x, int y, int z, int side) {
        return getIndirectPower(x, y, z, side) > 0;
    }

    public List getEntitiesWithinAABB(Entity4 entity, AxisAlignedBB box, EntityPredicate2 selector) {
        List list = new ArrayList();

        for (Object other : getEntitiesWithinAABBExcludingEntity(entity, box)) {
            if (selector == null || selector.isEntityApplicable((Entity4) other)) {
                list.add(other);
            }
        }

        return list;
    }

    // Nothing is drawn here, so a render mark has no effect.
    public void markBlockRangeForRenderUpdate(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }

    public List getEntitiesWithinAABB(Class type, AxisAlignedBB box) {
        return getEntitiesOfClass(type, box);
    }

    // The stand-in world has no comparators to tell.
    public void updateComparatorOutputLevel(int x, int y, int z, Block block) {
    }

    // The block breaking the world was told of, by breaker: the place and the progress (-1 none).
    public final java.util.Map<Integer, int[]> breakProgress = new java.util.HashMap<Integer, int[]>();

    public void sendBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
        this.breakProgress.put(breakerId, new int[] {x, y, z, progress});
    }

    // Whether the player put out a fire on the block's side; the stand-in's world keeps no fire.
    public boolean canEditBlock(PlayerEntity player, int x, int y, int z, int side) {
        return false;
    }

    public void playBroadcastSound(int type, int x, int y, int z, int data) {
    }
}

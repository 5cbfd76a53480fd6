// Stand-in for the host game's server world (the tree also names it ServerLevel and ServerWorld): the world a server keeps
// for one dimension, with its save folder, listeners and spawn.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class World4 extends World3 {
    public final GameServer server;
    public final WorldStorage saveHandler;
    public final List<ServerWorldListener> listeners = new ArrayList<ServerWorldListener>();
    public boolean spawnHostileMobs;
    public boolean spawnPeacefulMobs;
    public int saves;
    public final ServerChunkCache fluidHelper = new ServerChunkCache(this);

    public World4(GameServer server, WorldStorage saveHandler, String name, int dimension, LevelSettings settings, Profiler profiler) {
        super(levelData(saveHandler, name, settings), dimension);
        this.server = server;
        this.saveHandler = saveHandler;
    }

    // The particles the server sends to the players near; the world keeps their names.
    public void spawnParticle(String name, double x, double y, double z, int count, double spreadX, double spreadY, double spreadZ, double speed) {
        particles.add(name);
    }

    // The level data the save folder holds, or new level data of the settings' seed and world type.
    private static GameTimeData levelData(WorldStorage saveHandler, String name, LevelSettings settings) {
        GameTimeData data = saveHandler.getSaveHandler();
        if (data == null) {
            data = new GameTimeData(name, settings != null ? settings.seed : 0L);
            if (settings != null) {
                data.setGeneratorType(settings.generatorType);
                data.setGeneratorName(settings.generatorOptions);
            }
        }
        return data;
    }

    protected void prepare() throws WorldException {
    }

    public void addListener(ServerWorldListener listener) {
        this.listeners.add(listener);
    }

    public boolean arePlayersAsleep() {
        return false;
    }

    public void setSpawnFlags(boolean hostile, boolean peaceful) {
        this.spawnHostileMobs = hostile;
        this.spawnPeacefulMobs = peaceful;
    }

    public BlockPos3 getSpawnPoint() {
        return new BlockPos3(this.getWorldInfo().spawnX, this.getWorldInfo().spawnY, this.getWorldInfo().spawnZ);
    }

    public long getDayTime() {
        return this.getWorldInfo().dayTime;
    }

    public WorldStorage getStorage() {
        return this.saveHandler;
    }

    public WorldStorage getSaveHandler() {
        return this.saveHandler;
    }

    // Writes the level data through the world's save folder.
    public void saveAll(boolean all, TextWriter progress) throws SaveException {
        this.saveHandler.flushSaveData(this.getWorldInfo());
        this.saves++;
    }

    public void flush() {
        this.saveHandler.saveAll();
    }

    private ChunkMap playerRegistry;

    // The map of chunks the world's players watch (the project's ChunkMap).
    public ChunkMap getPlayerRegistry() {
        if (this.playerRegistry == null) {
            this.playerRegistry = new ChunkMap(this, this.server.getViewDistance());
        }
        return this.playerRegistry;
    }

    public long getWorldTime() {
        return this.getTotalWorldTime();
    }

    public boolean isRaining() {
        return this.getWorldInfo().raining;
    }

    public float getRainStrength(float partialTicks) {
        return this.getWorldInfo().raining ? 1.0F : 0.0F;
    }

    public float getThunderStrength(float partialTicks) {
        return this.getWorldInfo().thundering ? 1.0F : 0.0F;
    }

    public void removeEntity(Entity4 entity) {
        this.loadedEntityList.remove(entity);
        this.playerEntities.remove(entity);
    }

    public void despawnEntity(Entity4 entity) {
        this.removeEntity(entity);
    }

    public void spawnEntity(Entity4 entity, boolean force) {
    }

    public BlockPos3 getRandomSpawnPoint() {
        return this.getSpawnPoint();
    }

    // What a dimension's world shares with the first world (ClonedEntity).
    public Object initDataWatcher;
    public Scoreboard sharedData;
    public GameTimeData stats;

    public Scoreboard getSharedData() {
        return this.getScoreboard();
    }

    public GameTimeData getStats() {
        return this.getWorldInfo();
    }

    public final java.util.List<int[]> breakProgress = new java.util.ArrayList<int[]>();

    public void sendBreakProgress(int entityId, int x, int y, int z, int stage) {
        this.breakProgress.add(new int[] {entityId, x, y, z, stage});
    }

    // A left click the world takes itself (putting out a fire); the stand-in holds no fire.
    public boolean handleLeftClick(PlayerEntity player, int x, int y, int z, int side) {
        return false;
    }

    public int getHeight() {
        return this.provider.getBuildHeight();
    }

    private PortalTeleporter portalTeleporter;

    public PortalTeleporter getPortalTeleporter() {
        if (this.portalTeleporter == null) {
            this.portalTeleporter = new PortalTeleporter(this);
        }
        return this.portalTeleporter;
    }

    public GameServer getServer() {
        return this.server;
    }
}

// Stand-in for the host game's level data of a world: holds its values and writes them to a tag and back.
package unnamed;

public class GameTimeData {
    private String levelName;
    private int version;
    private long seed;
    private long sizeOnDisk;
    private boolean hardcore;
    private boolean allowCommands;
    private int gameType;
    private Controller generatorType = Controller.DEFAULT;
    private NBTTagCompound player;
    public int time;
    public int spawnX;
    public int spawnY;
    public int spawnZ;
    public int dayTime;
    public boolean raining;
    public int difficulty;
    public boolean thundering;
    public int rainTime;
    public int thunderTime;
    private String generatorName = "";
    private boolean mapFeaturesEnabled;

    public GameTimeData(String levelName, long seed) {
        this.levelName = levelName;
        this.seed = seed;
    }

    public GameTimeData(NBTTagCompound tag) {
        this.levelName = tag.getString("levelName");
        this.version = tag.getInteger("version");
        this.seed = tag.getLong("seed");
        this.sizeOnDisk = tag.getLong("sizeOnDisk");
        this.hardcore = tag.getBoolean("hardcore");
        this.allowCommands = tag.getBoolean("allowCommands");
        this.gameType = tag.getInteger("gameType");
        this.generatorType = Controller.byId(tag.getInteger("generatorType"));
        if (tag.hasKey("player", 10)) {
            this.player = tag.getCompoundTag("player");
        }
    }

    public NBTTagCompound toNbt() {
        return this.toNbt(this.player);
    }

    /**
     * Only name, version, seed, size, the two flags, game type, generator and player go to the
     * tag; spawn, time, weather, difficulty, generator name and map features stay out, though the
     * host's level data stores them.
     */
    public NBTTagCompound toNbt(NBTTagCompound player) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString("levelName", this.levelName);
        tag.setInteger("version", this.version);
        tag.setLong("seed", this.seed);
        tag.setLong("sizeOnDisk", this.sizeOnDisk);
        tag.setBoolean("hardcore", this.hardcore);
        tag.setBoolean("allowCommands", this.allowCommands);
        tag.setInteger("gameType", this.gameType);
        tag.setInteger("generatorType", this.generatorType.id);
        if (player != null) {
            tag.setTag("player", player);
        }
        return tag;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getSeed() {
        return this.seed;
    }

    public long getSizeOnDisk() {
        return this.sizeOnDisk;
    }

    public boolean isHardcore() {
        return this.hardcore;
    }

    public boolean isAllowCommands() {
        return this.allowCommands;
    }

    public int getGameType() {
        return this.gameType;
    }

    public Controller getGeneratorType() {
        return this.generatorType;
    }

    public void setGeneratorType(Controller generatorType) {
        this.generatorType = generatorType;
    }

    public Controller getTerrainType() {
        return this.generatorType;
    }

    public String getGeneratorName() {
        return this.generatorName;
    }

    public void setGeneratorName(String generatorName) {
        this.generatorName = generatorName;
    }

    public boolean getGeneratorSettings() {
        return this.mapFeaturesEnabled;
    }

    public void setMapFeaturesEnabled(boolean mapFeaturesEnabled) {
        this.mapFeaturesEnabled = mapFeaturesEnabled;
    }

    public NBTTagCompound getPlayer() {
        return this.player;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    // The level's details in a crash report's section: its time, storage version, weather and game mode.
    public void addToCrashReport(CrashCategory category) {
        category.addCrashSectionCallable("Time", new LongPairFormatter(this));
        category.addCrashSectionCallable("Storage version", new StatusCallable2(this));
        category.addCrashSectionCallable("Weather", new StatusTextCallable(this));
        category.addCrashSectionCallable("Game mode", new StatusTextTask(this));
    }

    public int getSpawnX() {
        return this.spawnX;
    }

    public int getSpawnZ() {
        return this.spawnZ;
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    public void setGameMode(Holder mode) {
        this.gameType = mode.getId();
    }

    public Holder getGameMode() {
        return Holder.byId(this.gameType);
    }
}

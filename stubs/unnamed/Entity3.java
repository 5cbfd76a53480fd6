// Stand-in for the host game's server-side player: a player entity that a server keeps, and a command sender whose
// permission the server's operators list gives.
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a server player's experience, spawn point and vehicle in plain fields, and records
 * outgoing data: messages and pack addresses go into lists, and each sync call only adds one to
 * syncs.
 */
public class Entity3 extends PlayerEntity implements CommandSender {
    public int experienceLevel;
    public int totalExperience;
    public float renderSizeModifier = 1.0F;
    public boolean child;

    public float getRenderSizeModifier() {
        return this.renderSizeModifier;
    }

    public boolean isChild() {
        return this.child;
    }

    public float experienceProgress;
    public GameServer server;
    public PlayerInteractionManager interactionManager;
    public final PlayerAbilities capabilities = this.abilities;
    public final List<ChunkCoord> watchedChunks = new ArrayList<ChunkCoord>();
    public final List<CaptureResult> messages = new ArrayList<CaptureResult>();
    public final List<String> resourcePacks = new ArrayList<String>();
    public double prevX;
    public double prevZ;
    public int blockX;
    public int blockZ;
    public int ping;
    public boolean changingDimension;
    public Entity4 vehicle;
    public int syncs;
    private BlockPos3 spawnPosition;
    private boolean spawnForced;

    public Entity3() {
    }

    public Entity3(GameServer server, World4 world, GameProfile profile, PlayerInteractionManager interactionManager) {
        super(world);
        this.server = server;
        this.gameProfile = profile;
        this.name = profile.getName();
        this.interactionManager = interactionManager;
        interactionManager.player = this;
    }

    public void addExperience(int amount) {
        this.totalExperience += amount;
    }

    public void addExperienceLevel(int levels) {
        this.experienceLevel += levels;
    }

    public World4 getServerWorld() {
        return (World4) this.world;
    }

    public void copyFrom(Entity3 old, boolean keepAll) {
        // Copies only experience, whatever keepAll is.
        this.experienceLevel = old.experienceLevel;
        this.totalExperience = old.totalExperience;
        this.experienceProgress = old.experienceProgress;
    }

    public void setEntityId(int id) {
        this.entityId = id;
    }

    public BlockPos3 getSpawnPosition() {
        return this.spawnPosition;
    }

    public boolean isSpawnForced() {
        return this.spawnForced;
    }

    public void setSpawnPoint(BlockPos3 pos, boolean forced) {
        this.spawnPosition = pos;
        this.spawnForced = forced;
    }

    public void loadPlayerData(NBTTagCompound tag) {
        this.loadFromNbt(tag);
    }

    public void mount(Entity4 entity) {
        this.vehicle = entity;
        this.ridingEntity = entity;
    }

    public PlayerDataFile getStatFile() {
        return this.server.getPlayerManager().getOrCreatePlayerData(this.getName());
    }

    public void sendCapabilities() {
        this.syncs++;
    }

    public void syncInventory() {
        this.syncs++;
    }

    public void syncAbilities() {
        this.syncs++;
    }

    public void updateTracked() {
        this.syncs++;
    }

    public void loadResourcePack(String url) {
        this.resourcePacks.add(url);
    }

    public void setActiveContainer(Object container) {
        this.activeController = container;
    }

    public String getTeamName() {
        return "";
    }

    public CaptureResult getCaptureResult() {
        return new LabelledNode(this.getName());
    }

    public CaptureResult getMessage() {
        return this.getCaptureResult();
    }

    public void sendMessage(CaptureResult message) {
        this.messages.add(message);
    }

    // A player may run a command when the server's list of operators holds its name (the list keeps names lower-cased).
    public boolean hasPermission(int level, String command) {
        // The level and command are ignored here, unlike the host game, which compares the
        // operator's permission level with the level asked.
        return this.server != null && this.server.getPlayerManager().getOps().contains(this.getName().toLowerCase());
    }

    public ChunkPosition getPosition() {
        return new ChunkPosition((int) Math.floor(this.posX), (int) Math.floor(this.posY), (int) Math.floor(this.posZ));
    }

    public World3 getWorld() {
        return this.world;
    }

    public boolean canModifyBlock(int x, int y, int z) {
        return true;
    }

    public boolean canHarvest(Block block) {
        return true;
    }

    public void sendContainer(Object container) {
        this.syncs++;
    }
}

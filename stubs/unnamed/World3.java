// Stand-in for the host game's world: keeps the blocks placed in it with their metadata and light, and calls
// the blocks where the game does (a neighbour changed, a tick came, a player used a block); its time, its dimension
// and its scheduled block updates.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class World3 implements IBlockAccess {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    public Object provider;
    public long totalWorldTime;
    public final List<EntityData> pendingUpdates = new ArrayList<EntityData>();
    private final Map<List<Integer>, Integer> metadata = new HashMap<>();
    private final Map<List<Integer>, Integer> light = new HashMap<>();
    public final List<Object[]> droppedItems = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();
    public final Random rand = new Random();
    public boolean isRemote;
    public Biome biome = new Biome(0);

    public Block getBlock(int x, int y, int z) {
        Block block = blocks.get(List.of(x, y, z));
        return block != null ? block : Blocks.air;
    }

    public void setBlock(int x, int y, int z, Block block) {
        setBlock(x, y, z, block, 0, 3);
    }

    public boolean setBlock(int x, int y, int z, Block block, int meta, int flags) {
        List<Integer> pos = List.of(x, y, z);
        blocks.put(pos, block);
        metadata.put(pos, meta);

        if ((flags & 1) != 0) {
            notifyBlocksOfNeighborChange(x, y, z, block);
        }

        return true;
    }

    public boolean setBlockToAir(int x, int y, int z) {
        return setBlock(x, y, z, Blocks.air, 0, 3);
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

    public int getLightLevel(int x, int y, int z) {
        Integer level = light.get(List.of(x, y, z));
        return level != null ? level : 15;
    }

    public int getBlockLightValue(int x, int y, int z) {
        return getLightLevel(x, y, z);
    }

    public void setLightLevel(int x, int y, int z, int level) {
        light.put(List.of(x, y, z), level);
    }

    public Biome getBiome(int x, int z) {
        return biome;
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

    public void tickBlock(int x, int y, int z) {
        Block block = getBlock(x, y, z);

        if (block.ticksRandomly()) {
            block.updateTick(this, x, y, z, rand);
        }
    }

    public boolean useBlock(int x, int y, int z, PlayerEntity player, int side) {
        return getBlock(x, y, z).onBlockActivated(this, x, y, z, player, side, 0.5F, 0.5F, 0.5F);
    }

    public long getTotalWorldTime() {
        return this.totalWorldTime;
    }

    public void checkSessionLock() throws SessionLockException {
    }

    public List<EntityData> getPendingBlockUpdates(Chunk2 chunk, boolean remove) {
        return this.pendingUpdates.isEmpty() ? null : this.pendingUpdates;
    }

    public void scheduleBlockUpdate(int x, int y, int z, Block block, int delay, int priority) {
        EntityData update = new EntityData(x, y, z, block);
        update.scheduledTime = this.totalWorldTime + delay;
        update.priority = priority;
        this.pendingUpdates.add(update);
    }
}

// Stand-in for the host game's world: its blocks, its time, its dimension and its scheduled block updates.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World3 {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    public Object provider;
    public long totalWorldTime;
    public final List<EntityData> pendingUpdates = new ArrayList<EntityData>();

    public Block getBlock(int x, int y, int z) {
        return blocks.get(List.of(x, y, z));
    }

    public void setBlock(int x, int y, int z, Block block) {
        blocks.put(List.of(x, y, z), block);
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

// Stand-in for the host game's map data: its key, centre, scale, dimension, colours, decorations, the trackers of
// its players and the columns changed since it was last sent.
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapState {
    public final String key;
    public int xCenter;
    public int zCenter;
    public byte scale;
    public byte dimension;
    public byte[] colors = new byte[16384];
    public final Map<String, Object> mapDecorations = new LinkedHashMap<String, Object>();
    private final Map<PlayerEntity, MapUpdateTracker> trackers = new HashMap<PlayerEntity, MapUpdateTracker>();
    public boolean dirty;
    public final Map<Integer, int[]> dirtyColumns = new HashMap<Integer, int[]>();

    public MapState(String key) {
        this.key = key;
    }

    public void markDirty() {
        this.dirty = true;
    }

    public MapUpdateTracker getTracker(PlayerEntity player) {
        MapUpdateTracker tracker = this.trackers.get(player);

        if (tracker == null) {
            tracker = new MapUpdateTracker();
            this.trackers.put(player, tracker);
        }

        return tracker;
    }

    public void updateVisiblePlayers(PlayerEntity player, ItemStack stack) {
        // Only makes sure the player has a tracker, while the host game's version also updates the
        // map's player markers.
        this.getTracker(player);
    }

    public void setColumnDirty(int x, int minZ, int maxZ) {
        this.dirtyColumns.put(x, new int[] {minZ, maxZ});
    }

    public byte[] getUpdatePacketData(ItemStack stack, World3 world, PlayerEntity player) {
        // Always null here, while the host game builds the player's update bytes from their
        // tracker.
        return null;
    }
}

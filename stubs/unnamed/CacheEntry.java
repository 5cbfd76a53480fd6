// Stand-in for the host game's chunk tag waiting in the chunk storage to be written.
package unnamed;

class CacheEntry {
    final ChunkCoord coord;
    final NBTTagCompound tag;

    CacheEntry(ChunkCoord coord, NBTTagCompound tag) {
        this.coord = coord;
        this.tag = tag;
    }
}

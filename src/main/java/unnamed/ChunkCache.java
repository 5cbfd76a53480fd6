/*
 * Keeps chunks in memory and makes them on demand. generateChunk builds a chunk, marks it loaded
 * and registers it both in a hash map keyed by the packed x/z coordinate and in a list.
 * provideChunk looks a chunk up by coordinate, while usesCustomSpawn walks the list to tick every
 * chunk. unloadEntry saves a chunk and removes it from both stores, so the map and the list must
 * always change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChunkCache implements ChunkProvider {
    private static final String unusedMessage = decode("");
    /**
     * Index 0 is the log format for a slow tick pass, which takes the elapsed milliseconds as its
     * argument; indexes 2 and 1 frame the two counts in getName.
     */
    private static final String[] messages = {decode(""), decode(""), decode("")};
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * One stub at 0,0 is shared and returned for every coordinate that has no stored chunk;
     * generateChunk never adds it to the list.
     */
    private Chunk2 defaultEntry;
    private World3 world;

    private LongHashMap entryIndex = new LongHashMap();
    private List entries = new ArrayList();

    public ChunkCache(World3 world) {
        this.defaultEntry = new ChunkStub(world, 0, 0);
        this.world = world;
    }

    // Decodes a string constant with a repeating five-value XOR key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    @Override
    public boolean chunkExists(int x, int z) {
        // Answers true for any coordinate, whether or not a chunk is stored there.
        return true;
    }

    public void unloadEntry(int x, int z) {
        // For an unknown coordinate this yields the shared stub, so both removals below find
        // nothing to remove.
        Chunk2 chunk = this.provideChunk(x, z);
        if (!chunk.isEmpty()) {
            chunk.save();
        }

        this.entryIndex.remove(ChunkCoord.toLong(x, z));
        this.entries.remove(chunk);
    }

    @Override
    public Chunk2 generateChunk(int x, int z) {
        Chunk2 chunk = new Chunk2(this.world, x, z);
        this.entryIndex.put(ChunkCoord.toLong(x, z), chunk);
        this.entries.add(chunk);
        chunk.isLoaded = true;
        return chunk;
    }

    @Override
    public Chunk2 provideChunk(int x, int z) {
        Chunk2 chunk = (Chunk2)this.entryIndex.get(ChunkCoord.toLong(x, z));
        return chunk == null ? this.defaultEntry : chunk;
    }

    @Override
    public boolean allowsSpawn(boolean logErrors, TextWriter tips) {
        return true;
    }

    @Override
    public void saveData() {
    }

    @Override
    public boolean usesCustomSpawn() {
        long startTime = System.currentTimeMillis();

        Chunk2 chunk;
        // The tick call is the loop's update step, so each chunk is fetched and then ticked; its
        // flag turns true once the whole pass has run longer than 5 ms.
        for(Iterator iterator = this.entries.iterator(); iterator.hasNext(); chunk.tick(System.currentTimeMillis() - startTime > 5L)) {
            chunk = (Chunk2)iterator.next();
        }

        // A pass that takes more than 100 ms is logged with its duration.
        if (System.currentTimeMillis() - startTime > 100L) {
            LOGGER.info(messages[0], new Object[]{System.currentTimeMillis() - startTime});
        }

        return false;
    }

    @Override
    public boolean shouldSaveChunks() {
        return false;
    }

    @Override
    public List getPossibleCreatures(CreatureType creatureType, int x, int y, int x2) {
        return null;
    }

    @Override
    public BlockPos2 findNearestStructure(World3 worldIn, String structureName, int position_x, int position_y, int position_z) {
        return null;
    }

    @Override
    public String getName() {
        return messages[2] + this.entryIndex.getSize() + messages[1] + this.entries.size();
    }

    @Override
    public int getGeneratorType() {
        // Reports the number of chunks in the list, not a generator id.
        return this.entries.size();
    }

    @Override
    public void decorateChunk(int x, int z) {
    }

    @Override
    public void populate(ChunkProvider chunkProvider, int x, int z) {
    }
}

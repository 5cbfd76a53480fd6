// Stand-in for the host game's chunk provider: the world asks it for chunks and has it populate them.
package unnamed;

import java.util.List;

public interface ChunkProvider {
    Chunk2 provideChunk(int x, int z);

    Chunk2 generateChunk(int x, int z);

    void populate(ChunkProvider provider, int x, int z);

    String getName();

    default boolean chunkExists(int x, int z) {
        return true;
    }

    default boolean shouldGenerate(int x, int z) {
        return true;
    }

    default boolean shouldTick(boolean flag, TextWriter writer) {
        return true;
    }

    default boolean acceptsUpdate(boolean force, TextWriter writer) {
        return true;
    }

    default boolean allowsSpawn(boolean flag, TextWriter writer) {
        return true;
    }

    default void onSave() {
    }

    default boolean saveChunks(boolean all, TextWriter writer) {
        return true;
    }

    default void flushChunks() {
    }

    default boolean isLoading() {
        return false;
    }

    default boolean isReady() {
        return true;
    }

    default void onChunkAdded(int x, int z) {
    }

    default void saveData() {
    }

    default void clearCaches() {
    }

    default boolean canDropChunk() {
        return false;
    }

    default boolean usesCustomSpawn() {
        return false;
    }

    default boolean canPersist() {
        return false;
    }

    default boolean shouldSaveChunks() {
        return true;
    }

    default boolean isEnabled() {
        return true;
    }

    default List getPossibleCreatures(CreatureType type, int x, int y, int z) {
        return null;
    }

    default List getMobSpawns(CreatureType type, int x, int y, int z) {
        return null;
    }

    default BlockPos2 getNearestStructure(World3 world, String type, int x, int y, int z) {
        return null;
    }

    default BlockPos2 findNearestStructure(World3 world, String type, int x, int y, int z) {
        return null;
    }

    default int getLoadedChunkCount() {
        return 0;
    }

    default int getLoadRadius() {
        return 0;
    }

    default int getGeneratorType() {
        return 0;
    }

    default void generateStructures(int x, int z) {
    }

    default void decorateChunk(int x, int z) {
    }
}

// Stand-in for the host game's map texture entry: holds its batcher, its map and its texture.
package unnamed;

class OpEntry {
    final OpBatcher batcher;
    final MapState state;
    ResourceLocation textureId;

    OpEntry(OpBatcher batcher, MapState state, Object unused) {
        this.batcher = batcher;
        this.state = state;
    }

    static void submit(OpEntry entry) {
    }

    static void submit(OpEntry entry, boolean flag) {
    }

    static ResourceLocation getTextureId(OpEntry entry) {
        return entry.textureId;
    }
}

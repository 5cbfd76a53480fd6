// Stand-in for the host game's read-only view of the blocks in a world.
package unnamed;

public interface IBlockAccess {
    Block getBlock(int x, int y, int z);

    // An implementer gives one of the two names.
    default int getBlockMetadata(int x, int y, int z) {
        return getMetadata(x, y, z);
    }

    default int getMetadata(int x, int y, int z) {
        return getBlockMetadata(x, y, z);
    }

    Biome getBiome(int x, int z);

    TileEntity getTileEntity(int x, int y, int z);

    int getPackedLight(int x, int y, int z, int minBlockLight);

    default VecPool getVecPool() {
        return new VecPool();
    }

    boolean isComplete();

    GameTimeData getWorldInfo();

    boolean isAirBlock(int x, int y, int z);

    int getHeight();

    // The strong power the block there gives to the given side.
    int getLightValue(int x, int y, int z, int side);
}

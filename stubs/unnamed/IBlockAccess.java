// Stand-in for the host game's read-only view of the blocks in a world.
package unnamed;

public interface IBlockAccess {
    Block getBlock(int x, int y, int z);

    int getBlockMetadata(int x, int y, int z);

    default int getMetadata(int x, int y, int z) {
        return getBlockMetadata(x, y, z);
    }

    Biome getBiome(int x, int z);

    TileEntity getTileEntity(int x, int y, int z);

    int getPackedLight(int x, int y, int z, int minBlockLight);

    VecPool getVecPool();
}

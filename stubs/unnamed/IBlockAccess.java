// Stand-in for the host game's read-only view of the blocks in a world.
package unnamed;

public interface IBlockAccess {
    Block getBlock(int x, int y, int z);

    int getBlockMetadata(int x, int y, int z);

    Biome getBiome(int x, int z);

    TileEntity getTileEntity(int x, int y, int z);
}
